/*
 * Draws one computed page onto any Graphics2D in points. It first fills the whole paper with the
 * default background colour, then draws every child widget in list order, so later widgets cover
 * earlier ones. Text widgets go through the static drawText, which DiskRenderCaptain also uses for
 * late page totals. Other widgets are treated as pictures and are drawn only when they carry image
 * bytes.
 */
package kd.bos.print.core.execute.render.painter.pwpainer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import kd.bos.print.core.ctrl.reportone.r1.print.common.R1PrintInfo;
import kd.bos.print.core.execute.qrender.CRenderUnit;
import kd.bos.print.core.execute.qrender.CRenderUtil;
import kd.bos.print.core.execute.qrender.CStyleDefault;
import kd.bos.print.core.execute.render.painter.PaintPaperInfo;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.PWPage;
import kd.bos.print.core.model.widget.PWPicture;
import kd.bos.print.core.model.widget.PWText;

// 绘制一张纸，以磅为单位
public class PaperPainter {

    /**
     * Shared converter from model coordinates to points, used by all output classes for paper
     * sizes and positions.
     */
    public static final CRenderUtil POINT = new CRenderUtil(CRenderUnit.UNIT_MM, CRenderUnit.UNIT_PT);
    private final PaintPaperInfo paperInfo;
    private final PWPage page;

    public PaperPainter(PaintPaperInfo paperInfo, PWPage page) {
        this.paperInfo = paperInfo;
        this.page = page;
    }

    public PWPage getPaintObj() {
        return page;
    }

    public PaintPaperInfo getPaperInfo() {
        return paperInfo;
    }

    public String getTplName() {
        return paperInfo.getTplName();
    }

    public void paint(Graphics2D g) {
        R1PrintInfo info = paperInfo.getR1PrintInfo();
        Dimension size = info.getPaperSize();
        g.setColor(Color.decode(CStyleDefault.getBgColor()));
        g.fill(new Rectangle2D.Float(0, 0, POINT.convert(size.width), POINT.convert(size.height)));
        for (IPrintWidget widget : page.getChildren()) {
            // Widget positions are relative to the printable area, so the paper margins are added
            // before converting.
            float x = POINT.convert(widget.getX() + info.getMarginLeft());
            float y = POINT.convert(widget.getY() + info.getMarginTop());
            if (widget instanceof PWText) {
                drawText(g, ((PWText) widget).getText(), x, y);
            } else if (((PWPicture) widget).getImage() != null) {
                try {
                    // The picture is decoded from its bytes on every paint and stretched to the
                    // widget's converted width and height.
                    g.drawImage(ImageIO.read(new ByteArrayInputStream(((PWPicture) widget).getImage())), Math.round(x), Math.round(y),
                            Math.round(POINT.convert(widget.getWidth())), Math.round(POINT.convert(widget.getHeight())), null);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
    }

    // 以默认样式绘制文本，(x, y) 为文本框左上角，以磅计
    public static void drawText(Graphics2D g, String text, float x, float y) {
        g.setColor(Color.decode(CStyleDefault.getFontColor()));
        g.setFont(new Font(CStyleDefault.getFontName(), Font.PLAIN, 1).deriveFont(CStyleDefault.getFontSize()));
        // drawString places text on its baseline, so adding the ascent makes (x, y) the top-left
        // corner of the text.
        g.drawString(text, x, y + g.getFontMetrics().getAscent());
    }
}
