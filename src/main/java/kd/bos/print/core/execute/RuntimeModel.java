/*
 * Holds one template's runtime state: the report model, one data visitor per data-source name, the
 * primary keys to print, and output settings such as the watermark, PDF name, splice flag and
 * template version. hookDataProvider must run first. It builds the visitor map once, records the
 * main form id, links the reference visitors to the main visitor and lets the plugin initialise
 * them. beginInit then rebinds every non-main visitor to the main row's current id and resets it.
 * clear releases the visitors, keys and model when the template is done.
 */
package kd.bos.print.core.execute;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.form.watermark.WaterMark;
import kd.bos.print.core.data.IPrintDataProvider;
import kd.bos.print.core.data.MainDataVisitor;
import kd.bos.print.core.data.R1PDataVisitor;
import kd.bos.print.core.data.RefDataVisitor;
import kd.bos.print.core.data.datasource.CustomDataSource;
import kd.bos.print.core.data.datasource.FormDataSource;
import kd.bos.print.core.data.datasource.MainDataSource;
import kd.bos.print.core.data.datasource.PrtDataSource;
import kd.bos.print.core.data.datasource.RefDataSource;
import kd.bos.print.core.data.datasource.WorkflowDataSource;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.model.designer.ReportModel;
import kd.bos.print.core.plugin.PrintPluginProxy;

/**
 * 运行实时模型
 */
public class RuntimeModel {

    // 报表模型对象
    private ReportModel reportModel;

    /**
     * 数据源
     */
    private HashMap<String, R1PDataVisitor> mapDataVisitor;

    /**
     * 主数据源标识
     */
    private String formId;
    // 主键索引
    private int pkIndex;
    // 打印数据标识
    private List<Object> pkIds;

    // PDF名称
    private String pdfName;

    // 水印
    private WaterMark waterMark;

    // 数据提供接口
    private IPrintDataProvider dataProvider;

    /**
     * When set, hookDataProvider hands it the freshly built visitor map.
     */
    private PrintPluginProxy pluginProxy;

    // 拼接打印设置
    private boolean splicePrint;

    // 模板版本号
    private String tplVer;

    /**
     * 构造函数
     *
     * @param metadata 报表模型对象
     */
    public RuntimeModel(ReportModel metadata) {
        // Only the model is stored here; visitors come from hookDataProvider and keys from
        // setPkIds.
        this.reportModel = metadata;
    }

    /**
     * 获取原始模型
     *
     * @return 获取模板数据
     */
    public ReportModel getReportModel() {
        return reportModel;
    }

    /**
     * 实时模型内置资源释放，解除持有关系
     */
    public void clear() {
        // Each visitor is cleared before the map is emptied. A form visitor registered under its
        // child names appears several times in values(), so its clear is called once per key.
        if (mapDataVisitor != null && mapDataVisitor.size() > 0) {
            mapDataVisitor.values().forEach(r1PDataVisitor -> r1PDataVisitor.clear());
            mapDataVisitor.clear();
        }
        // Setting the map to null means a later hookDataProvider rebuilds it instead of taking the
        // early return.
        mapDataVisitor = null;
        if (pkIds != null && pkIds.size() > 0) {
            // The key list may be unmodifiable; clear then throws UnsupportedOperationException,
            // which is ignored, and the reference is dropped anyway.
            try {
                pkIds.clear();
            } catch (UnsupportedOperationException unsupp) {//pass
            }
            pkIds = null;
        }
        // After this, getReportModel returns null and getDataVisitor throws because the map is
        // gone.
        reportModel = null;
    }

    /**
     * 开始初始化
     */
    public void beginInit() {
        // 取主数据源
        MainDataVisitor mainDataVisitor = (MainDataVisitor) this.getDataVisitor(this.getFormId());
        // The current main key is read from the main visitor's "id" field. This requires the
        // visitor stored under formId to be a MainDataVisitor, or the cast above fails.
        Field pkField = mainDataVisitor.getField("id");
        Object pkId = pkField.getValue();
        for (R1PDataVisitor visitor : this.getDataVisitors().values()) {
            PrtDataSource dataSource = visitor.getDataSource();
            // The main visitor is neither rebound nor reset in this loop.
            if (visitor instanceof MainDataVisitor) {
                continue;
            }
            // The visitor type is checked before the data-source type, so a RefDataVisitor is only
            // notified, even when its source is custom or workflow.
            if (visitor instanceof RefDataVisitor) {
                ((RefDataVisitor) visitor).notifyRefDsUpdateParam();
            } else if (dataSource instanceof CustomDataSource) {
                // 重置主数据行(对于自定义数据，执行数据是跟主数据绑定在一起的)
                CustomDataSource customDataSource = (CustomDataSource) dataSource;
                // A custom source is tied to both the main key and the main data row, so it
                // follows whichever main record is current.
                customDataSource.setPkId(pkId);
                customDataSource.setMainDataRow(mainDataVisitor.getDataRow());
            } else if (dataSource instanceof WorkflowDataSource) {
                // 重置工作流数据源的主实体id
                WorkflowDataSource workflowDataSource = (WorkflowDataSource) dataSource;
                // 工作流数据源绑定了实体时，使用该实体的数据源
                String formId;
                // The workflow form id is assigned inside the condition and reused below.
                if (StringUtils.isNotBlank(formId = workflowDataSource.getFormId())) {
                    // 取formId的第一段
                    formId = formId.split("\\.")[0];
                    // The trimmed id is written back; splitting it again on a later call yields
                    // the same value.
                    workflowDataSource.setFormId(formId);
                    R1PDataVisitor dataVisitor = this.getDataVisitor(formId);
                    // If the bound form has a reference visitor, that visitor is refreshed and its
                    // id becomes the business key. A missing visitor, or a non-reference visitor
                    // such as the main one, falls back to the main key.
                    if (dataVisitor instanceof RefDataVisitor) {
                        ((RefDataVisitor) dataVisitor).notifyRefDsUpdateParam();
                        workflowDataSource.setBusinessKey(String.valueOf(dataVisitor.getField("id").getValue()));
                    } else {
                        workflowDataSource.setBusinessKey(String.valueOf(pkId));
                    }
                } else {
                    // With no bound form, the workflow source uses the main form id and the main
                    // key.
                    workflowDataSource.setFormId(this.getFormId());
                    workflowDataSource.setBusinessKey(String.valueOf(pkId));
                }
            }
            // The reset comes after the rebinding so that the visitor reloads with the new
            // parameters.
            visitor.reset();
        }
    }

    /**
     * 挂载数据提供器
     */
    public void hookDataProvider(IPrintDataProvider dataProvider, Map<String, PrtDataSource> dsMap) {
        // The provider is replaced on every call, even when the cached visitors are kept; those
        // visitors still hold the delegate set when they were built.
        this.dataProvider = dataProvider;
        // 已经初始化了，就取缓存对象数据
        if (mapDataVisitor != null) {
            // The early return also skips reference linking and plugin initialisation on repeated
            // calls.
            return;
        }
        mapDataVisitor = new HashMap<>(16);
        dsMap.forEach((key, ds) -> {
            R1PDataVisitor dataVisitor;
            if (ds instanceof MainDataSource) {
                // formId is overwritten by every MainDataSource seen; with several, the last one
                // iterated wins.
                formId = ((MainDataSource) ds).getFormId();
                dataVisitor = new MainDataVisitor(ds);
                //设置打印的主数据ID
                ((MainDataVisitor) dataVisitor).setPkIds(this.getPkIds());
            } else if (ds instanceof RefDataSource) {
                dataVisitor = new RefDataVisitor(ds);
            } else {
                dataVisitor = new R1PDataVisitor(ds);
            }
            // Every visitor built here delegates to the same provider.
            dataVisitor.setDelegate(dataProvider);
            mapDataVisitor.put(key, dataVisitor);
            // Child data sources of a form source are mapped to the parent's visitor under their
            // own names. A child name equal to an existing key replaces that entry.
            if (ds instanceof FormDataSource) {
                List<PrtDataSource> childrenDs = ((FormDataSource) ds).getChildrenDs();
                for (PrtDataSource child : childrenDs) {
                    mapDataVisitor.put(child.getDsName(), dataVisitor);
                }
            }
        });
        if (StringUtils.isNotEmpty(formId)) {
            // Linking requires the main source to be keyed by its form id in dsMap; otherwise get
            // returns null and linking is skipped.
            MainDataSource mainDataSource = (MainDataSource) dsMap.get(formId);
            if (mainDataSource != null) {
                List<RefDataSource> allRefDataSource = mainDataSource.getAllRefDataSource();
                if (allRefDataSource != null && !allRefDataSource.isEmpty()) {
                    R1PDataVisitor mainDataVisitor = mapDataVisitor.get(formId);
                    //将主数据源通知给关联的引用数据源
                    allRefDataSource.forEach(item -> {
                        String refFormId = item.getFormId();
                        // Each reference source must be registered in the map under its form id;
                        // otherwise get returns null here and the call fails.
                        mapDataVisitor.get(refFormId).hookRelayMainVisitor(mainDataVisitor);
                    });
                }
            }
        }

        //插件初始化
        if (this.getPluginProxy() != null) {
            // The plugin receives the live map, so any changes it makes are what beginInit and the
            // renderers see.
            this.getPluginProxy().initDataVisitor(this.getDataVisitors());
        }
    }

    /**
     * 取数据提供器集合
     *
     * @return 数据提供器集合
     */
    private HashMap<String, R1PDataVisitor> getDataVisitors() {
        return mapDataVisitor;
    }

    /**
     * 取数据提供接口
     *
     * @param dataSource 数据源名称
     * @return 数据提供接口
     */
    public R1PDataVisitor getDataVisitor(String dataSource) {
        // This fails with a NullPointerException before hookDataProvider has run or after clear.
        return getDataVisitors().get(dataSource);
    }

    /**
     * 获取图片
     *
     * @return 图片
     */
    public byte[] getImageByte(String imageKey) {
        // Requires hookDataProvider to have set the provider.
        return dataProvider.getImageByte(imageKey);
    }

    public PrintPluginProxy getPluginProxy() {
        return pluginProxy;
    }

    public void setPluginProxy(PrintPluginProxy pluginProxy) {
        this.pluginProxy = pluginProxy;
    }

    public Object getPkId() {
        // Returns null when no keys are set or the index is past the end; setPkIds sets the index
        // to 0, so a non-empty list yields its first key.
        if (this.pkIds == null || this.pkIds.size() <= this.pkIndex) {
            return null;
        }
        return this.pkIds.get(this.pkIndex);
    }

    /**
     * Deprecated no-op; keys are set only through setPkIds.
     */
    @Deprecated
    public void setPkId(Object pkId) { }

    public List<Object> getPkIds() {
        return pkIds;
    }

    public void setPkIds(List<Object> pkIds) {
        this.pkIds = pkIds;
        // Replacing the keys restarts the index at the first entry.
        this.pkIndex = 0;
    }

    public WaterMark getWaterMark() {
        return waterMark;
    }

    public void setWaterMark(WaterMark waterMark) {
        this.waterMark = waterMark;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getPdfName() {
        return pdfName;
    }

    public void setPdfName(String pdfName) {
        this.pdfName = pdfName;
    }

    public boolean isSplicePrint() {
        return splicePrint;
    }

    public void setSplicePrint(boolean splicePrint) {
        this.splicePrint = splicePrint;
    }

    public String getTplVer() {
        return tplVer;
    }

    public void setTplVer(String tplVer) {
        this.tplVer = tplVer;
    }
}
