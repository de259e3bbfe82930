/*
 * Browser preview computation built on image computation. It marks the thread context as preview
 * and picks the total-page or plain preview captain from the constructor flag. It notes whether
 * any template used economize paper processing. At the end it reports the page count to the
 * preview captain, capped at the preview limit unless economize processing ran. In plain mode it
 * fills the page-total variable itself.
 */
package kd.bos.print.core.execute.compute;

import java.util.List;

import kd.bos.print.core.ExecuteContext;
import kd.bos.print.core.ctrl.reportone.r1.print.common.R1PrintInfo;
import kd.bos.print.core.data.field.IntegerField;
import kd.bos.print.core.execute.RuntimeModel;
import kd.bos.print.core.execute.render.ClientPreviewRenderCaptain;
import kd.bos.print.core.execute.render.ClientPreviewTotalPageCaptain;
import kd.bos.print.core.execute.render.RenderCaptain;
import kd.bos.print.core.utils.PrintConst;

/**
 * 浏览器打印预览计算
 *
 */
public class ClientPagePreviewCompute extends ImagePageCompute {

    /**
     * Chooses the captain type and whether handDelayVar fills the page total.
     */
    private boolean isPageTotal;

    /**
     * Becomes true once any template's paper process is an EconomizePaperProcess and never goes
     * back to false.
     */
    private boolean hasEconomizeProcess;

    /**
     * 构造函数
     *
     * @param runModelList 实时模型对象集合
     */
    public ClientPagePreviewCompute(List<RuntimeModel> runModelList,
                                    boolean isPageTotal) {
        super(runModelList);
        this.isPageTotal = isPageTotal;
        // The captain is built here after isPageTotal is assigned, so the choice reflects the
        // flag.
        this.renderCaptain = createPainterCaptain();
    }

    @Override
    protected RenderCaptain createPainterCaptain() {
        // Each call flags the thread's ExecuteContext as a preview.
        ExecuteContext.get().setPreview(true);
        if (isPageTotal) {
            this.renderCaptain = new ClientPreviewTotalPageCaptain(this.executeLife);
        } else {
            this.renderCaptain = new ClientPreviewRenderCaptain(this.executeLife);
        }
        return this.renderCaptain;
    }

    @Override
    protected PaperProcess createPaperProcess(R1PrintInfo r1PrintInfo) {
        PaperProcess paperProcess = super.createPaperProcess(r1PrintInfo);
        if (paperProcess instanceof EconomizePaperProcess) {
            hasEconomizeProcess = true;
        }
        return paperProcess;
    }

    @Override
    protected void handDelayVar() {
        if (!isPageTotal()) {
            // In total-page mode the page total is left unfilled here; otherwise it receives the
            // computed total.
            executeHelper.getDelayVarProvider().fillValue("pageTotal", new IntegerField(pageObject.getTotalPageNum()));
        }
    }

    @Override
    protected void endCompute() {
        int totalPageNum = pageObject.getTotalPageNum();
        // 未经节约纸张处理时，预览页数不超过上限
        if (!hasEconomizeProcess && totalPageNum > PrintConst.getMaxPreviewNum()) {
            totalPageNum = PrintConst.getMaxPreviewNum();
        }
        // This override does not call super.endCompute.
        getPreviewRenderCaptain().endPut(totalPageNum);
    }

    private ClientPreviewRenderCaptain getPreviewRenderCaptain() {
        // The cast requires the captain built in createPainterCaptain to be a
        // ClientPreviewRenderCaptain.
        return (ClientPreviewRenderCaptain) renderCaptain;
    }

    private boolean isPageTotal() {
        return isPageTotal;
    }
}
