/*
 * Data source that carries its own parameters, a primary key and a main data row, stored as given
 * for a provider to read.
 */
package kd.bos.print.core.data.datasource;

import java.util.Map;

import kd.bos.print.core.data.field.Field;

public class CustomDataSource extends PrtDataSource {

    private Object pkId;
    private Map<String, Field> mainDataRow;

    public Object getPkId() {
        return pkId;
    }

    public void setPkId(Object pkId) {
        this.pkId = pkId;
    }

    public Map<String, Field> getMainDataRow() {
        return mainDataRow;
    }

    public void setMainDataRow(Map<String, Field> mainDataRow) {
        this.mainDataRow = mainDataRow;
    }
}
