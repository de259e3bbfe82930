/*
 * Plain bean describing one saved print result, handed to IClientService.savePrtResult. It holds
 * the task, organization, app, user and form ids, the disk and extension types, the task name and
 * the status. No field is validated or given a default beyond Java's own, so the strings stay null
 * until set.
 */
package kd.bos.print.core.service;

public class PrtAttach {

    private String taskId;
    /**
     * A primitive long, so an unset organization reads as 0 rather than null.
     */
    private long orgId;
    private String appId;
    private long userId;
    private String formId;
    private String diskType;
    private String extType;
    private String taskName;
    private String status;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getDiskType() {
        return diskType;
    }

    public void setDiskType(String diskType) {
        this.diskType = diskType;
    }

    public String getExtType() {
        return extType;
    }

    public void setExtType(String extType) {
        this.extType = extType;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
