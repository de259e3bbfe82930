/*
 * Batches painted pages and sends them to the client service as numbered jobs. put buffers each
 * PaperPainter and flushes when the batch reaches the page limit or the idle time has passed.
 * finishOne flushes at a smaller threshold when a document completes, and finish sends the last
 * batch marked as the end, then saves a result record. Each flush goes through consumePainter,
 * which empties the buffer, and executePaper, which stamps the job with the running sequence
 * number.
 */
package kd.bos.print.core.execute.qrender;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import kd.bos.entity.param.CustomParam;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ExecuteContext;
import kd.bos.print.core.ExecuteService;
import kd.bos.print.core.execute.ExecuteLife;
import kd.bos.print.core.execute.render.RenderCaptain;
import kd.bos.print.core.execute.render.painter.PaintPaperInfo;
import kd.bos.print.core.execute.render.painter.pwpainer.PaperPainter;
import kd.bos.print.core.model.widget.PWPage;
import kd.bos.print.core.service.IClientService;
import kd.bos.print.core.service.PrtAttach;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

import org.apache.commons.lang.StringUtils;

/**
 * Description: 管理客户端的渲染和输出
 */

public class ClientCaptain extends RenderCaptain<PaperPainter> {

    private Log log = LogFactory.getLog(ClientCaptain.class);

    /**
     * Page count that makes put flush when only one copy is printed; it grows tenfold after job
     * 30.
     */
    protected int maxPageSize = 50;

    /**
     * 单据完成时，累计页数达到该值即提交排版
     */
    private int minPageSize = 20;

    /**
     * 数据提交到客户端排版，超过多少毫秒执行排版
     */
    private int maxIdleTime = 30 * 1000;

    /**
     * Time in milliseconds of the last flush, or of the first put; put compares it against
     * maxIdleTime.
     */
    private long lastConsumeTime = 0l;

    /**
     * Template name of the first page received; put relies on it being blank to detect its first
     * call.
     */
    protected String taskName;

    private List<PaperPainter> painterList;

    /**
     * 尺寸工具
     */
    protected CRenderUtil renderUtil;

    protected int seq;

    public ClientCaptain(ExecuteLife executeLife) {
        super(executeLife);
        painterList = new ArrayList<>(10);
        renderUtil = new CRenderUtil(CRenderUnit.UNIT_MM, CRenderUnit.UNIT_PT);
        seq = 0;
        initCalParam();
    }

    /**
     * Reads optional overrides from the cached custom system parameters. Blank values keep the
     * defaults, and a non-numeric value makes Integer.parseInt throw. This runs from the
     * constructor, so a subclass override runs before that subclass's own field initializers.
     */
    protected void initCalParam() {
        Map<String, String> customParam = SystemParamServiceHelper.loadCustomParameterFromCache(new CustomParam());
        String minPageSizeP = customParam.get("ClientCaptain_MinPageSize");
        String maxPageSizeP = customParam.get("ClientCaptain_MaxPageSize");
        String maxIdleTimeP = customParam.get("ClientCaptain_MaxIdeTime");

        if (StringUtils.isNotBlank(minPageSizeP)) {
            this.minPageSize = Integer.parseInt(minPageSizeP);
        }
        if (StringUtils.isNotBlank(maxPageSizeP)) {
            this.maxPageSize = Integer.parseInt(maxPageSizeP);
        }
        if (StringUtils.isNotBlank(maxIdleTimeP)) {
            this.maxIdleTime = Integer.parseInt(maxIdleTimeP);
        }
    }

    /**
     * With more than one copy the context's page limit replaces maxPageSize; for example, a
     * copyNum of 2 uses getPageLimit() whatever maxPageSize holds.
     */
    private int getMaxPageSize() {
        int copyNum = ExecuteContext.get().getServiceProxy().getClientService().getCopyNum();
        if (copyNum > 1) {
            return ExecuteContext.get().getPageLimit();
        }
        return this.maxPageSize;
    }

    @Override
    public void put(PaperPainter paper) throws InterruptedException {
        painterList.add(paper);
        if (StringUtils.isBlank(taskName)) {
            lastConsumeTime = System.currentTimeMillis();
            taskName = paper.getTplName();
        }
        // The idle check runs only when a page arrives, so a buffer that stops growing is sent by
        // finishOne or finish, not by a timer.
        if (painterList.size() >= getMaxPageSize()) {
            consumePainter(false);
        } else if ((System.currentTimeMillis() - lastConsumeTime) >= maxIdleTime) {
            log.info("任务{}，超过最大等待时间，发送数据包，数据包大小为：{}", taskName, painterList.size());
            consumePainter(false);
        }
    }

    @Override
    public void endWork() throws ExecutionException, InterruptedException {

    }

    public void finishOne() {
        if (painterList.size() >= minPageSize) {
            consumePainter(false);
        }
    }

    @Override
    public void finish() {
        // The buffer is flushed with the end flag before the result record with status "A" is
        // saved.
        consumePainter(true);
        PrtAttach prtAttach = new PrtAttach();
        prtAttach.setTaskId(ExecuteContext.get().getTaskId());
        prtAttach.setOrgId(ExecuteService.getUserService().getOrgId());
        prtAttach.setAppId(ExecuteContext.get().getAppId());
        prtAttach.setUserId(ExecuteService.getUserId());
        prtAttach.setFormId(ExecuteContext.get().getFormId());
        prtAttach.setDiskType(ExecuteContext.get().getpFileStorageType().getCode());
        prtAttach.setExtType(ExecuteContext.get().getExpType());
        prtAttach.setTaskName(taskName);
        prtAttach.setStatus("A");
        IClientService clientService = ExecuteContext.get().getServiceProxy().getClientService();
        clientService.savePrtResult(prtAttach);
    }

    protected void consumePainter(boolean isEnd) {
        lastConsumeTime = System.currentTimeMillis();
        List<PWPage> pages = new ArrayList<>(10);

        for (PaperPainter paperPainter : painterList) {
            pages.add(paperPainter.getPaintObj());
        }
        // With nothing buffered at the end, an empty job named "job-end" that carries the current
        // seq still marks the task as over for the client.
        if (isEnd && pages.isEmpty()) {
            CJob cJob = new CJob();
            cJob.setTaskId(ExecuteContext.get().getTaskId());
            cJob.setJobName("job-end");
            cJob.setSeq(this.seq);
            cJob.setEnd(isEnd);
            IClientService clientService = ExecuteContext.get().getServiceProxy().getClientService();
            clientService.execute(cJob);
        } else {
            // The whole batch uses the first painter's paper info, so the list must not be empty
            // here.
            this.executePaper(painterList.get(0).getPaperInfo(), pages, isEnd);
        }
        pages.clear();
        painterList.clear();
    }

    //这个位置做个任务的发送
    private void executePaper(PaintPaperInfo paperInfo, List<PWPage> pwPages, boolean isEnd) {
        CPaper cPaper = this.renderUtil.fromWidget(paperInfo, pwPages);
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
        // After the job with seq 30, the 31st, both thresholds grow tenfold, so 20 and 50 become
        // 200 and 500 and long tasks send fewer, larger batches.
        if (this.seq == 30) {
            this.minPageSize *= 10;
            this.maxPageSize *= 10;
        }
        seq++;
    }
}
