/*
 * Writes each paper into a PDF whose content streams are cached in a temporary file, and leaves
 * total page numbers blank until every page exists. put clears the text of each text widget that
 * contains &[pageTotal], keeps those widget ids in a per-page list, and then draws the page
 * through PdfRenderCaptain. endWork must run after the last put and before finish. It looks each
 * id up in the shared PageNumRecord, which the caller must fill first, and draws the filled
 * formula over the page at the recorded position.
 */
package kd.bos.print.core.execute.render;

import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.io.IOUtils;
import org.apache.pdfbox.pdmodel.PDDocument;

import kd.bos.print.core.execute.DelayVarProvider;
import kd.bos.print.core.execute.ExecuteLife;
import kd.bos.print.core.execute.render.painter.pwpainer.PaperPainter;
import kd.bos.print.core.execute.render.painter.pwpainer.pagenum.PageNumRecord;
import kd.bos.print.core.execute.render.painter.pwpainer.pagenum.PageNumWidget;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.PWText;

// 页面随到随写入临时文件支撑的 PDF，总页码控件留空，结束时按记录的位置补写总页码
public class DiskRenderCaptain extends PdfRenderCaptain {

    /**
     * endWork reads positions and formulas from this record's map by widget id, so the map has to
     * be set through getPageNumRecord first.
     */
    private final PageNumRecord pageNumRecord = new PageNumRecord();

    // 每页留空的总页码控件标识
    private final List<List<String>> pageTotalIds = new ArrayList<>();

    public DiskRenderCaptain(ExecuteLife executeLife) {
        super(executeLife);
    }

    @Override
    protected PDDocument createDocument() {
        // The superclass field initializer calls this before this class's own fields are assigned,
        // so an override must not use them.
        return new PDDocument(IOUtils.createTempFileOnlyStreamCache());
    }

    public PageNumRecord getPageNumRecord() {
        return pageNumRecord;
    }

    @Override
    public void put(PaperPainter painter) throws InterruptedException {
        // Entry i of pageTotalIds belongs to page i, because each put adds exactly one page. A
        // page without totals still adds an empty list, which keeps the indices aligned.
        List<String> ids = new ArrayList<>();
        for (IPrintWidget widget : painter.getPaintObj().getChildren()) {
            if (widget instanceof PWText && ((PWText) widget).getText().contains("&[pageTotal]")) {
                ids.add(widget.getId());
                ((PWText) widget).setText("");
            }
        }
        pageTotalIds.add(ids);
        super.put(painter);
    }

    @Override
    public void endWork() {
        // With three pages, total is 3, and every recorded widget on every page is drawn with
        // pageTotal set to 3.
        int total = document.getNumberOfPages();
        for (int i = 0; i < total; i++) {
            List<String> ids = pageTotalIds.get(i);
            drawOn(document.getPage(i), g -> ids.forEach(id -> {
                PageNumWidget widget = pageNumRecord.getPageNumWidgetMap().get(id);
                PaperPainter.drawText(g, DelayVarProvider.fill(widget.getFormula(), "pageTotal", total),
                        PaperPainter.POINT.convert(widget.getX()), PaperPainter.POINT.convert(widget.getY()));
            }));
        }
    }
}
