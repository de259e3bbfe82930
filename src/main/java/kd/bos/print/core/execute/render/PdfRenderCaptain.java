/*
 * Collects papers into one PDF document, one page per paper sized to the paper in points, and
 * saves it as taskId.pdf in finish. All drawing goes through drawOn. It records Graphics2D calls
 * into a form object and appends that form over the page's existing content, so subclasses can
 * paint on a page again after it was first drawn.
 */
package kd.bos.print.core.execute.render;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.Consumer;

import de.rototor.pdfbox.graphics2d.PdfBoxGraphics2D;
import de.rototor.pdfbox.graphics2d.PdfBoxGraphics2DFontTextDrawerDefaultFonts;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDPageContentStream.AppendMode;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import kd.bos.print.core.execute.ExecuteLife;
import kd.bos.print.core.execute.render.painter.pwpainer.PaperPainter;

// 默认打印输出：每张纸一页 PDF，结束时保存为 taskId.pdf
public class PdfRenderCaptain extends RenderCaptain<PaperPainter> {

    /**
     * Built by the overridable createDocument while the object is constructed, before any subclass
     * field initializer or constructor body runs.
     */
    protected final PDDocument document = createDocument();

    public PdfRenderCaptain(ExecuteLife executeLife) {
        super(executeLife);
    }

    protected PDDocument createDocument() {
        return new PDDocument();
    }

    @Override
    public void put(PaperPainter painter) throws InterruptedException {
        draw(painter);
    }

    protected void draw(PaperPainter painter) {
        Dimension size = painter.getPaperInfo().getR1PrintInfo().getPaperSize();
        PDPage page = new PDPage(new PDRectangle(PaperPainter.POINT.convert(size.width), PaperPainter.POINT.convert(size.height)));
        document.addPage(page);
        drawOn(page, painter::paint);
    }

    // 在页面现有内容之上追加绘制，以磅计
    protected void drawOn(PDPage page, Consumer<Graphics2D> drawing) {
        try {
            PdfBoxGraphics2D g = new PdfBoxGraphics2D(document, page.getMediaBox().getWidth(), page.getMediaBox().getHeight());
            g.setFontTextDrawer(new PdfBoxGraphics2DFontTextDrawerDefaultFonts());
            drawing.accept(g);
            // The graphics must be disposed before getXFormObject so that the recorded drawing is
            // complete.
            g.dispose();
            // APPEND keeps what is already on the page, and the final true compresses the added
            // stream.
            try (PDPageContentStream stream = new PDPageContentStream(document, page, AppendMode.APPEND, true)) {
                stream.drawForm(g.getXFormObject());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void finish() {
        // The document is closed even when save fails, so finish can be called only once.
        try (PDDocument doc = document) {
            doc.save(outputFile(".pdf"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
