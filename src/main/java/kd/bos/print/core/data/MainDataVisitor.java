/*
 * Walks the main data source one primary key at a time for PrintPageCompute's per-record loop.
 */
package kd.bos.print.core.data;

import java.util.List;

import kd.bos.print.core.data.datasource.PrtDataSource;

public class MainDataVisitor extends R1PDataVisitor {

    private List<Object> pkIds;
    private int index;

    public MainDataVisitor(PrtDataSource dataSource) {
        super(dataSource);
    }

    public void setPkIds(List<Object> pkIds) {
        this.pkIds = pkIds;
        this.index = 0;
    }

    public boolean next() {
        // A null or exhausted list returns false; keys [A, B] give true, true, then false.
        if (pkIds == null || index >= pkIds.size()) {
            return false;
        }
        id = pkIds.get(index++);
        reset();
        return true;
    }
}
