/*
 * Browser-print computation on top of PrintPageCompute. The constructor merges every model's
 * primary keys by form id. A client captain is chosen from the page-number mode, and the captain
 * is told when each template finishes. endCompute stores the merged key map as JSON in a
 * distributed cache under the task id for eight hours. With a total-page captain, the captain
 * receives the total page count instead of the page-total variable being filled here.
 */
package kd.bos.print.core.execute.compute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import kd.bos.cache.DistributeSessionlessCache;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.print.core.ExecuteContext;
import kd.bos.print.core.execute.RuntimeModel;
import kd.bos.print.core.execute.qrender.ClientCaptain;
import kd.bos.print.core.execute.qrender.ClientTotalPageCaptain;
import kd.bos.print.core.execute.render.RenderCaptain;
import kd.bos.print.core.execute.render.painter.PaintPaperInfo;
import kd.bos.print.core.execute.render.painter.pwpainer.pagenum.PageNumUtil;
import kd.bos.svc.acl.AclAdapter;

/**
 * 客户端执行计算
 *
 */
public class ClientPageCompute extends PrintPageCompute {

    /**
     * Set only when the total-page captain is chosen; compute reads it.
     */
    private boolean hasEconomize;
    /**
     * A distributed cache region shared by every instance of this class.
     */
    private final static DistributeSessionlessCache DISTRIBUTE_CACHE =
            AclAdapter.getCacheService().getDistributeSessionlessCache("CachePrtRegion");
    /**
     * The full cache key is this prefix followed by the task id.
     */
    public static final String CACHE_PREV = "cPrintInfo";
    /**
     * Maps each form id to its keys, deduplicated only across models that share a form.
     */
    private final Map<String, List<Object>> formId2PkIds = new HashMap<>(8);

    /**
     * 构造函数
     *
     * @param runModelList 实时模型对象集合
     */
    public ClientPageCompute(List<RuntimeModel> runModelList) {
        super(runModelList);
        // For example, models for form A with keys [1,2] and then [2,3] first store a copy [1,2].
        // The second model appends to that copy, giving [1,2,2,3], and distinct then yields
        // [1,2,3]. Each model's own list is never modified. A null key list would fail in the
        // ArrayList copy.
        for (RuntimeModel runtimeModel : runModelList) {
            String formId = runtimeModel.getFormId();
            List<Object> pkIds;
            if ((pkIds = formId2PkIds.get(formId)) != null) {
                pkIds.addAll(runtimeModel.getPkIds());
                pkIds = pkIds.stream().distinct().collect(Collectors.toList());
            } else {
                pkIds = runtimeModel.getPkIds();
            }
            formId2PkIds.put(formId, new ArrayList<>(pkIds));
        }
    }

    @Override
    protected RenderCaptain createPainterCaptain() {
        String pageNumType = ExecuteContext.get().getPageNumType();
        // The total-page captain is used only when pageNumType is "2" and some model has a total
        // widget; economize is checked only in that case.
        if ("2".equals(pageNumType) && PageNumUtil.hasTotalWidget(this.runModelList)) {
            hasEconomize = PageNumUtil.hasEconomize(runModelList);
            return new ClientTotalPageCaptain(this.executeLife);
        } else {
            return new ClientCaptain(this.executeLife);
        }
    }

    @Override
    protected void compute() throws Exception {
        super.compute();
        // The total page number is known only after super.compute, so it is passed to the captain
        // afterwards.
        if (hasEconomize && renderCaptain instanceof ClientTotalPageCaptain) {
            ((ClientTotalPageCaptain) renderCaptain).setPageSize(pageObject.getTotalPageNum());
        }
    }

    @Override
    protected void handDelayVar() {
        // With the total-page captain, the page-total delayed variable is not filled here.
        if (!(renderCaptain instanceof ClientTotalPageCaptain)) {
            super.handDelayVar();
        }
    }

    @Override
    protected void executeOne(int pageWidth, int pageHeight, RuntimeModel runtimeModel, PaintPaperInfo paperInfo) throws Exception {
        // The captain is told that one template's pages are done after the superclass has computed
        // them.
        super.executeOne(pageWidth, pageHeight, runtimeModel, paperInfo);
        ((ClientCaptain) renderCaptain).finishOne();
    }

    @Override
    protected void endCompute() {
        super.endCompute();
        String taskId = ExecuteContext.get().getTaskId();
        // The merged key map is written only after the superclass finishes, and expires after 8
        // hours.
        DISTRIBUTE_CACHE.put(ClientPageCompute.CACHE_PREV + taskId, SerializationUtils.toJsonString(formId2PkIds), 8, TimeUnit.HOURS);
    }
}
