/*
 * Variant of ClientCaptain for templates that show the total page count. Every page is rendered
 * and held in memory until finish, because the total is known only after the last page. put counts
 * pages and converts each one to a CPage, enforcing a memory limit. consumePainter then rewrites
 * each label holding the total-page placeholder with the final count and sends the pages in
 * batches of maxPageSize, marking the last batch as the end.
 */
package kd.bos.print.core.execute.qrender;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.param.CustomParam;
import kd.bos.print.core.ExecuteContext;
import kd.bos.print.core.ctrl.reportone.r1.print.common.R1PrintInfo;
import kd.bos.print.core.exception.PrintException;
import kd.bos.print.core.execute.ExecuteLife;
import kd.bos.print.core.execute.render.painter.PaintPaperInfo;
import kd.bos.print.core.execute.render.painter.pwpainer.PaperPainter;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

import org.apache.commons.lang.StringUtils;

public class ClientTotalPageCaptain extends ClientCaptain {

    /**
     * Rendered pages waiting for the total; consumePainter empties it as it sends them.
     */
    private List<CPage> cPageList = new ArrayList<>(10);

    private PaintPaperInfo paperInfo;

    /**
     * Running page count that becomes the total written into labels; setPageSize can preset it
     * before pages arrive.
     */
    private int pageSize;

    // 由父类构造时调用的 initCalParam 赋值，不能带初始值，否则会被覆盖
    private int maxMemoryPageSize;

    public ClientTotalPageCaptain(ExecuteLife executeLife) {
        super(executeLife);
    }

    /**
     * Does not call super, so minPageSize and maxIdleTime keep their defaults; the batch size is
     * ten times the configured value, or stays 50 when none is set.
     */
    @Override
    protected void initCalParam() {
        Map<String, String> customParam = SystemParamServiceHelper.loadCustomParameterFromCache(new CustomParam());
        String maxPageSizeP = customParam.get("ClientCaptain_MaxPageSize");
        String maxMemoryPageSizeP = customParam.get("ClientCaptain_MaxMemoryPageSize");
        if (StringUtils.isNotBlank(maxPageSizeP)) {
            this.maxPageSize = Integer.parseInt(maxPageSizeP) * 10;
        }
        this.maxMemoryPageSize = 100000;
        if (StringUtils.isNotBlank(maxMemoryPageSizeP)) {
            this.maxMemoryPageSize = Integer.parseInt(maxMemoryPageSizeP);
        }
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void put(PaperPainter paper) throws InterruptedException {
        // The limit is checked before counting, so with no preset and the default limit of 100000
        // the 100001st page is accepted and the next put throws PrintException.
        if (pageSize > maxMemoryPageSize) {
            String message = ResManager.loadKDString("按所选单据生成总页码超过限制，最大%s页。",
                    "ClientTotalPageCaptain_0", "bos-print-core");
            throw new PrintException("-1", String.format(message, maxMemoryPageSize));
        }
        pageSize ++;
        if (StringUtils.isBlank(taskName)) {
            this.taskName = paper.getTplName();
            this.paperInfo = paper.getPaperInfo();
        }
        CPage cPage = renderUtil.fromWidget(paper.getPaintObj());
        cPageList.add(cPage);
    }

    @Override
    protected void consumePainter(boolean isEnd) {
        if (isEnd && cPageList.isEmpty()) {
            // nothing buffered: the parent sends its empty "job-end" job
            super.consumePainter(isEnd);
        }
        List<CPage> handList = new ArrayList<>(10);
        Iterator<CPage> iterator = cPageList.iterator();
        while (iterator.hasNext()) {
            CPage cPage = iterator.next();
            // Label text is rewritten in place with pageSize as it stands, so this must run after
            // the last put for the total to be right.
            handPageLabel(cPage.getChildren(), cLabel -> {
                String outputText = handPageTotalVarText(cLabel.getText(), pageSize);
                cLabel.setText(outputText);
            });
            // Each batch holds maxPageSize pages except the last. For example, 120 pages with
            // maxPageSize 50 go out as 50, 50 and 20, and only the last batch carries the end
            // flag.
            if (handList.size() < maxPageSize - 1 && iterator.hasNext()) {
                handList.add(cPage);
            } else {
                handList.add(cPage);
                executePaper(paperInfo, handList, !iterator.hasNext());
                handList.clear();
            }
            // Pages are removed as they are handled, so the buffered pages are freed while
            // sending.
            iterator.remove();
        }
    }

    @Override
    public void finishOne() {
    }

    /**
     * Builds the paper from the given paper info's print info and watermark, and names and numbers
     * the job as the parent does, but without the tenfold growth at seq 30. An empty batch sends
     * nothing.
     */
    private void executePaper(PaintPaperInfo paperInfo, List<CPage> cPages, boolean isEnd) {
        if (cPages == null || cPages.isEmpty()) {
            return;
        }
        R1PrintInfo r1PrintInfo = paperInfo.getR1PrintInfo();
        CPaper cPaper = new CPaper(r1PrintInfo);
        cPaper.setChildren(cPages);
        CWaterMark waterMark = this.renderUtil.parseWaterMark(paperInfo.getWaterMark());
        cPaper.setWaterMark(waterMark);

        CJob<CPaper> cJob = new CJob<>();
        cJob.setTaskId(ExecuteContext.get().getTaskId());
        if (seq == 0) {
            //第一个任务补充任务名称
            cJob.setTaskName(taskName);
            cJob.setJobName(paperInfo.getTplName());
        } else {
            cJob.setJobName(paperInfo.getTplName() + "-" + seq);
        }
        cJob.setInfo(cPaper);
        cJob.setSeq(this.seq);
        cJob.setEnd(isEnd);
        ExecuteContext.get().getServiceProxy().getClientService().execute(cJob);
        seq ++;
    }

    /**
     * Walks the element tree recursively: labels are tested directly, panels are descended into,
     * and grids are entered row by row; any other element kind is skipped.
     */
    private <T extends CRender> void handPageLabel(List<T> children, Consumer<CLabel> consumer) {
        for (CRender cRender : children) {
            if (cRender instanceof CLabel) {
                CLabel cLabel = (CLabel) cRender;
                if (isTotalCLabel(cLabel)) {
                    consumer.accept(cLabel);
                }
            } else if (cRender instanceof CPanel) {
                List<CRender> innerChildren = ((CPanel)cRender).getChildren();
                handPageLabel(innerChildren, consumer);
            } else if (cRender instanceof CGrid) {
                List<CGridRow> cGridRows = ((CGrid) cRender).getChildren();
                for (CGridRow gridRow : cGridRows) {
                    List<CLabel> innerChildren = gridRow.getChildren();
                    handPageLabel(innerChildren, consumer);
                }
            }
        }
    }

    /**
     * A label qualifies only when its whole text starts with "&[", ends with "]" and contains
     * "&[pageTotal]" somewhere.
     */
    private static boolean isTotalCLabel(CLabel cLabel) {
        String text = cLabel.getText();
        if (StringUtils.isBlank(text)) {
            return false;
        }
        if (text.startsWith("&[") && text.endsWith("]") && text.contains("&[pageTotal]")) {
            return true;
        }
        return false;
    }

    /**
     * Substitutes the count first, then strips the outer "&[" and "]" if they are still present.
     * With 12 pages, "&[Total &[pageTotal]]" becomes "&[Total 12]" and then "Total 12", while
     * "&[pageTotal]" alone becomes "12" at once.
     */
    private static String handPageTotalVarText(String var, int pageTotal) {
        var = var.replace("&[pageTotal]", String.valueOf(pageTotal));
        if (var.startsWith("&[") && var.endsWith("]")) {
            var = var.substring(2, var.length() - 1);
        }
        return var;
    }
}
