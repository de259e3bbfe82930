/*
 * A print template made of its name, its print settings and its design objects. The object list is
 * created once and handed out directly, so callers add objects through getObjects.
 */
package kd.bos.print.core.model.designer;

import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.ctrl.reportone.r1.print.common.R1PrintInfo;
import kd.bos.print.core.model.designer.common.IReportObject;

public class ReportModel {

    private String name;
    private R1PrintInfo r1PrintInfo;
    private final List<IReportObject> objects = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public R1PrintInfo getR1PrintInfo() {
        return r1PrintInfo;
    }

    public void setR1PrintInfo(R1PrintInfo r1PrintInfo) {
        this.r1PrintInfo = r1PrintInfo;
    }

    public List<IReportObject> getObjects() {
        return objects;
    }
}
