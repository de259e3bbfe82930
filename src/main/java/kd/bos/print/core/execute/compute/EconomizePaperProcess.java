/*
 * Buffers one sheet at a time and merges later pages into it while their content fits. Only the
 * buffered sheet goes on to the base process, so the page count reflects merged sheets.
 */
package kd.bos.print.core.execute.compute;

import kd.bos.print.core.ctrl.reportone.r1.print.common.R1PrintInfo;
import kd.bos.print.core.execute.render.RenderCaptain;
import kd.bos.print.core.execute.render.painter.pwpainer.PaperPainter;
import kd.bos.print.core.model.widget.IPrintWidget;

// 节约纸张：下一张单据放得下时接在当前纸张已用高度之下
public class EconomizePaperProcess extends PaperProcess {

    private PaperPainter current;
    private int usedHeight;

    public EconomizePaperProcess(PageObject pageObject) {
        super(pageObject);
    }

    @Override
    public void process(PaperPainter painter, RenderCaptain captain) throws InterruptedException {
        // Content height is the lowest widget bottom, or 0 for an empty page.
        int height = painter.getPaintObj().getChildren().stream().mapToInt(widget -> widget.getY() + widget.getHeight()).max().orElse(0);
        R1PrintInfo info = painter.getPaperInfo().getR1PrintInfo();
        // The limit is paper height minus top margin. With 297000 and 10000, pages of 120000 bring
        // the used height to 120000, then 240000; a third would reach 360000, so it starts a new
        // sheet.
        if (current != null && usedHeight + height <= info.getPaperSize().height - info.getMarginTop()) {
            for (IPrintWidget widget : painter.getPaintObj().getChildren()) {
                // Shifted down by the height already used before joining the sheet.
                widget.setY(widget.getY() + usedHeight);
                current.getPaintObj().getChildren().add(widget);
            }
        } else {
            // Flushes the previous sheet first; on the first call nothing is buffered.
            endProcess(captain);
            current = painter;
            usedHeight = 0;
        }
        usedHeight += height;
    }

    @Override
    public void endProcess(RenderCaptain captain) throws InterruptedException {
        if (current != null) {
            super.process(current, captain);
            current = null;
        }
    }
}
