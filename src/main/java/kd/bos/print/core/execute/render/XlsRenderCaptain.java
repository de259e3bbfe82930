/*
 * Turns each paper into a new sheet of one in-memory workbook and keeps only the text widgets.
 * They are ordered top to bottom, then left to right, and each distinct y value starts a new row.
 * The workbook is written to taskId.xls in finish.
 */
package kd.bos.print.core.execute.render;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import kd.bos.print.core.execute.ExecuteLife;
import kd.bos.print.core.execute.render.painter.pwpainer.PaperPainter;
import kd.bos.print.core.model.widget.PWText;

// 每张纸一个工作表，文本按 y 分行、按 x 排列，结束时保存为 taskId.xls
public class XlsRenderCaptain extends RenderCaptain<PaperPainter> {

    private final HSSFWorkbook workbook = new HSSFWorkbook();

    public XlsRenderCaptain(ExecuteLife executeLife) {
        super(executeLife);
    }

    @Override
    public void put(PaperPainter painter) throws InterruptedException {
        HSSFSheet sheet = workbook.createSheet();
        List<PWText> texts = painter.getPaintObj().getChildren().stream().filter(PWText.class::isInstance).map(PWText.class::cast)
                .sorted(Comparator.comparingInt(PWText::getY).thenComparingInt(PWText::getX)).collect(Collectors.toList());
        HSSFRow row = null;
        int rowY = 0;
        for (PWText text : texts) {
            // Rows follow exact y equality, so texts at y 10000 and y 10001 land on separate rows.
            if (row == null || text.getY() != rowY) {
                row = sheet.createRow(sheet.getPhysicalNumberOfRows());
                rowY = text.getY();
            }
            // getLastCellNum is -1 on a new row, so the first text goes to column 0 and each
            // further one goes to the next column.
            row.createCell(Math.max(0, row.getLastCellNum())).setCellValue(text.getText());
        }
    }

    @Override
    public void finish() {
        try (OutputStream out = new FileOutputStream(outputFile(".xls"))) {
            workbook.write(out);
            // close is reached only after a successful write.
            workbook.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
