/*
 * Data source parameterised by a form id and a business key, plain values with no checks, for a
 * provider to read.
 */
package kd.bos.print.core.data.datasource;

public class WorkflowDataSource extends PrtDataSource {

    private String formId;
    private String businessKey;

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }
}
