/*
 * Form data source whose row key RefDataVisitor reads from the main row.
 */
package kd.bos.print.core.data.datasource;

public class RefDataSource extends FormDataSource {

    // 主数据行中存放引用标识的字段
    private String refField;

    public String getRefField() {
        return refField;
    }

    public void setRefField(String refField) {
        this.refField = refField;
    }
}
