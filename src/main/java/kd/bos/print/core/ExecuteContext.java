/*
 * Holds per-thread print job settings: get returns the calling thread's own instance, creating one
 * on first use, and the setters fill it before or during a run. Because the instance is
 * thread-local, a value set on one thread is not seen by code that calls get on another thread.
 * PrintPageCompute writes the template version into the context of whichever thread runs its
 * compute step.
 */
package kd.bos.print.core;

import kd.bos.print.core.service.IServiceProxy;

public class ExecuteContext {

    /**
     * withInitial means get never returns null; each thread starts with a fresh instance holding
     * the defaults below.
     */
    private static final ThreadLocal<ExecuteContext> CONTEXT = ThreadLocal.withInitial(ExecuteContext::new);
    private String taskId;
    private String expType;
    private String pageNumType;
    private String appId;
    private String formId;
    private String tplVer;
    private boolean preview;
    private int pageLimit;
    private IServiceProxy serviceProxy;
    private PFileStorageType pFileStorageType = PFileStorageType.DISK;
    /**
     * Read from the JVM system property when each instance is created; setOutputDir replaces it.
     */
    private String outputDir = System.getProperty("java.io.tmpdir");

    public static ExecuteContext get() {
        return CONTEXT.get();
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getExpType() {
        return expType;
    }

    public void setExpType(String expType) {
        this.expType = expType;
    }

    public String getPageNumType() {
        return pageNumType;
    }

    public void setPageNumType(String pageNumType) {
        this.pageNumType = pageNumType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setTplVer(String tplVer) {
        this.tplVer = tplVer;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public int getPageLimit() {
        return pageLimit;
    }

    public void setPageLimit(int pageLimit) {
        this.pageLimit = pageLimit;
    }

    public IServiceProxy getServiceProxy() {
        return serviceProxy;
    }

    public void setServiceProxy(IServiceProxy serviceProxy) {
        this.serviceProxy = serviceProxy;
    }

    public PFileStorageType getpFileStorageType() {
        return pFileStorageType;
    }

    public String getOutputDir() {
        return outputDir;
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }
}
