/*
 * Chooses a page-compute strategy from the export type and the page-number settings, runs it on
 * the calling thread, and turns the outcome into a task id or an exception. execute builds the
 * compute, takes its ExecuteLife and RenderCaptain, and calls it. On success it sends a heartbeat
 * and then ends the captain's work. On any caught failure it sets both the compute and consume
 * error flags before rethrowing. The finally block finishes the captain and releases ExecuteLife
 * whether or not the call succeeded. Failures while building the compute happen before the try, so
 * they skip the flags and that cleanup.
 */
package kd.bos.print.core.execute;

import java.util.List;
import java.util.concurrent.ExecutionException;

import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ExecuteContext;
import kd.bos.print.core.exception.PrintException;
import kd.bos.print.core.execute.compute.ClientPageCompute;
import kd.bos.print.core.execute.compute.ClientPagePreviewCompute;
import kd.bos.print.core.execute.compute.DiskPageCompute;
import kd.bos.print.core.execute.compute.ImagePageCompute;
import kd.bos.print.core.execute.compute.PrintPageCompute;
import kd.bos.print.core.execute.compute.TotalPageCompute;
import kd.bos.print.core.execute.compute.XlsPageCompute;
import kd.bos.print.core.execute.render.RenderCaptain;
import kd.bos.print.core.execute.render.painter.pwpainer.pagenum.PageNumUtil;

/**
 * 打印报表执行引擎
 *
 */
public class ExecuteEngine {

    private Log log = LogFactory.getLog(ExecuteEngine.class);

    /**
     * 报表执行类型
     * png、xls、client:浏览器打印、clientpreview：浏览器打印预览
     */
    private String expType; 

    /**
     * expType is matched against fixed literals; any other value, null included, selects the print
     * branch in createPageCompute.
     */
    public ExecuteEngine(String expType) {
        this.expType = expType;
    }

    /**
     * 执行
     *
     * @param runModelList 实时模型对象
     */
    public String execute(List<RuntimeModel> runModelList) {
        PrintPageCompute pageCompute = createPageCompute(runModelList);
        ExecuteLife executeLife = pageCompute.getExecuteLife();
        RenderCaptain captain = pageCompute.getRenderCaptain();
        try {
            // The computation runs here, on the caller's thread, so execute returns only once
            // every page has been computed or an exception has been thrown.
            pageCompute.call();
            // The heartbeat and endWork are reached only on a normal return; captain.finish in the
            // finally block runs in every case.
            executeLife.doHeartBeat();
            captain.endWork();
            log.info("计算线程执行完毕。");
            // The returned task id is read from the thread's ExecuteContext, not from the compute
            // object.
            return ExecuteContext.get().getTaskId();
        } catch (ExecutionException e) {
            log.error(e);
            executeLife.setComputeErr();
            executeLife.setConsumeErr();
            // A business exception wrapped in ExecutionException is unwrapped and rethrown as is,
            // so its own message reaches the caller; any other cause becomes a PrintException with
            // code "-1".
            if (e.getCause() instanceof KDBizException) {
                throw (KDBizException) e.getCause();
            } else {
                throw new PrintException("-1", e.getMessage());
            }
        } catch (RuntimeException e) {
            log.error(e);
            executeLife.setComputeErr();
            executeLife.setConsumeErr();
            throw e;
        } catch (Throwable e) {
            log.error(e);
            executeLife.setComputeErr();
            executeLife.setConsumeErr();
            throw new PrintException("-1", e.getMessage());
        } finally {
            captain.finish();
            ExecuteLife.release();
        }
    }

    /**
     * The order of tests matters. For example, when expType is not one of client, xls, png or
     * clientpreview, and pageNumType is "2" with a total widget present, economize gives
     * TotalPageCompute and no economize gives DiskPageCompute. Any other combination gives a plain
     * PrintPageCompute.
     */
    private PrintPageCompute createPageCompute(List<RuntimeModel> runModelList) {
        // 获取页码类型
        String pageNumType = ExecuteContext.get().getPageNumType();
        if ("client".equals(expType)) {
            return new ClientPageCompute(runModelList);
        } else if ("xls".equals(expType)) {
            return new XlsPageCompute(runModelList);
        } else if ("png".equals(expType)) {
            return new ImagePageCompute(runModelList);
        } else if ("clientpreview".equals(expType)) {
            // Preview always uses the same class; the total-page mode is passed in as a flag
            // rather than selected as a separate subclass.
            if ("2".equals(pageNumType) && hasTotalWidget(runModelList)) {
                return new ClientPagePreviewCompute(runModelList, true);
            } else {
                return new ClientPagePreviewCompute(runModelList, false);
            }
        } else {
            if ("2".equals(pageNumType) && hasTotalWidget(runModelList)) {
                if (hasEconomize(runModelList)) {
                    return new TotalPageCompute(runModelList);
                } else {
                    return new DiskPageCompute(runModelList);
                }
            } else {
                return new PrintPageCompute(runModelList);
            }
        }
    }

    private boolean hasEconomize(List<RuntimeModel> runtimeModels) {
        return PageNumUtil.hasEconomize(runtimeModels);
    }

    private boolean hasTotalWidget(List<RuntimeModel> runModelList) {
        return PageNumUtil.hasTotalWidget(runModelList);
    }
}
