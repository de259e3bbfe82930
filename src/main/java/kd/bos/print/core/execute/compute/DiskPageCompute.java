/*
 * Print computation that keeps pages through a DiskRenderCaptain and collects total page-number
 * widgets across all templates. compute processes the models in order. For each one it sets the
 * template version, creates a paper process, imports the pages, records their total widgets,
 * computes, clears the model and ends the paper process. It then hands the collected widgets to
 * the captain's page-number record and calls computeEndProcess. Delayed variables are not filled
 * in this class.
 */
package kd.bos.print.core.execute.compute;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ExecuteContext;
import kd.bos.print.core.ctrl.reportone.r1.print.common.R1PrintInfo;
import kd.bos.print.core.execute.RuntimeModel;
import kd.bos.print.core.execute.render.DiskRenderCaptain;
import kd.bos.print.core.execute.render.RenderCaptain;
import kd.bos.print.core.execute.render.painter.PaintPaperInfo;
import kd.bos.print.core.execute.render.painter.pwpainer.pagenum.PageNumUtil;
import kd.bos.print.core.execute.render.painter.pwpainer.pagenum.PageNumWidget;
import kd.bos.print.core.model.widget.PWPage;

/**
 * 使用磁盘存储报表执行计算
 */
public class DiskPageCompute extends PrintPageCompute {

    private static Log log = LogFactory.getLog(DiskPageCompute.class);

    /**
     * 构造函数
     *
     * @param runModelList 实时模型对象集合
     */
    public DiskPageCompute(List<RuntimeModel> runModelList) {
        super(runModelList);
    }

    @Override
    protected RenderCaptain createPainterCaptain() {
        return new DiskRenderCaptain(this.getExecuteLife());
    }

    @Override
    protected void compute() throws Exception {
        try {
            Map<String, PageNumWidget> pageNumWidgets = new HashMap<>(8);
            for (RuntimeModel runtimeModel : this.runModelList) {
                // The stop flag is checked before each template, so a template in progress
                // completes. After a stop, the widgets collected so far are still handed over and
                // computeEndProcess still runs.
                if (this.executeLife.isStop()) {
                    log.info("外部强制终止，计算线程将停止运行。");
                    break;
                }
                R1PrintInfo r1PrintInfo = runtimeModel.getReportModel().getR1PrintInfo();
                ExecuteContext.get().setTplVer(runtimeModel.getTplVer());
                // Each template gets its own paper process.
                this.paperProcess = createPaperProcess(r1PrintInfo);
                if (r1PrintInfo.isDynamicPaper()) {
                    // A dynamic paper height is replaced by a fixed value in the template's print
                    // info before the pages are imported and the widgets are recorded.
                    r1PrintInfo.setPaperHeight(297000);
                }
                List<PWPage> pwPages = importPage(runtimeModel);
                // One map collects widgets from every template, using each template's margins and
                // paper size.
                PageNumUtil.recordTotalWidget(pwPages, r1PrintInfo.getMarginLeft(), r1PrintInfo.getMarginTop(), r1PrintInfo.getPaperSize().width, r1PrintInfo.getPaperSize().height, pageNumWidgets);
                PaintPaperInfo paperInfo = getPaperInfo(runtimeModel);
                this.compute(runtimeModel, paperInfo);
                // The model is cleared right after computing, so its visitors and keys are
                // released before the next template; it cannot be used again.
                runtimeModel.clear();
                this.paperProcess.endProcess(this.renderCaptain);
            }
            ((DiskRenderCaptain) this.renderCaptain).getPageNumRecord().setPageNumWidgetMap(pageNumWidgets);
            computeEndProcess();
        } catch (Throwable e) {
            log.error("计算线程异常", e);
            // The compute error flag is set here before rethrowing, in addition to the flags set
            // by the caller.
            executeLife.setComputeErr();
            throw e;
        }
    }

    /**
     * An empty hook that subclasses can override; it runs after the widget map has been handed to
     * the captain.
     */
    protected void computeEndProcess() {
        // Nothing
    }

    @Override
    protected void handDelayVar() {
        // do nothing
    }
}
