/*
 * Data source tied to a form id, with a list of child data sources; getChildrenDs returns the live
 * list, so callers add children through it.
 */
package kd.bos.print.core.data.datasource;

import java.util.ArrayList;
import java.util.List;

public class FormDataSource extends PrtDataSource {

    private String formId;
    private final List<PrtDataSource> childrenDs = new ArrayList<>();

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public List<PrtDataSource> getChildrenDs() {
        return childrenDs;
    }
}
