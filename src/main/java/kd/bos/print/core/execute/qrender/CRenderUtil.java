/*
 * Converts lengths between units and maps a paper's widget pages to client elements: texts become
 * labels, pictures become images with inline data, and the watermark keeps only its text.
 */
package kd.bos.print.core.execute.qrender;

import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.form.watermark.WaterMark;
import kd.bos.print.core.execute.render.painter.PaintPaperInfo;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.PWPage;
import kd.bos.print.core.model.widget.PWPicture;
import kd.bos.print.core.model.widget.PWText;

// 把打印控件转为客户端渲染元素，控件以千分之一毫米计
public class CRenderUtil {

    private final CRenderUnit from;
    private final CRenderUnit to;

    public CRenderUtil(CRenderUnit from, CRenderUnit to) {
        this.from = from;
        this.to = to;
    }

    public float convert(int value) {
        // Divides by 1000 in floating point, then scales: 10000 from MM to PT is 10 mm, about
        // 28.35 pt.
        return value / 1000f / from.perMm * to.perMm;
    }

    public CPaper fromWidget(PaintPaperInfo paperInfo, List<PWPage> pages) {
        // Paper size always goes from MM to PT inside CPaper, while page elements use this
        // instance's units.
        CPaper cPaper = new CPaper(paperInfo.getR1PrintInfo());
        cPaper.setChildren(pages.stream().map(this::fromWidget).collect(Collectors.toList()));
        cPaper.setWaterMark(parseWaterMark(paperInfo.getWaterMark()));
        return cPaper;
    }

    public CPage fromWidget(PWPage page) {
        CPage cPage = new CPage();
        for (IPrintWidget widget : page.getChildren()) {
            CRender cRender;
            if (widget instanceof PWText) {
                CLabel cLabel = new CLabel();
                cLabel.setText(((PWText) widget).getText());
                cRender = cLabel;
            } else {
                PWPicture picture = (PWPicture) widget;
                CImage cImage = new CImage();
                cImage.setImgK(picture.getImageKey());
                // Image bytes are inlined as Base64; missing bytes stay null.
                cImage.setImg(picture.getImage() == null ? null : Base64.getEncoder().encodeToString(picture.getImage()));
                cRender = cImage;
            }
            cRender.setBounds(convert(widget.getX()), convert(widget.getY()), convert(widget.getWidth()), convert(widget.getHeight()));
            cPage.getChildren().add(cRender);
        }
        return cPage;
    }

    public CWaterMark parseWaterMark(WaterMark waterMark) {
        // No watermark gives null, which CPaper stores as is.
        if (waterMark == null) {
            return null;
        }
        CWaterMark cWaterMark = new CWaterMark();
        cWaterMark.setText(waterMark.getText());
        return cWaterMark;
    }
}
