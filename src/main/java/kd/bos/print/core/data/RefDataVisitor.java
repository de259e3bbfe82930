/*
 * Keeps a reference data source in step with the main visitor it is hooked to.
 */
package kd.bos.print.core.data;

import kd.bos.print.core.data.datasource.PrtDataSource;
import kd.bos.print.core.data.datasource.RefDataSource;
import kd.bos.print.core.data.field.Field;

// 引用数据源访问器，取数标识来自主数据行的引用字段，标识更新后重新取数
public class RefDataVisitor extends R1PDataVisitor {

    public RefDataVisitor(PrtDataSource dataSource) {
        super(dataSource);
    }

    public void notifyRefDsUpdateParam() {
        // Needs hookRelayMainVisitor first and a RefDataSource; a missing field sets id to null.
        Field refField = relayMainVisitor.getField(((RefDataSource) dataSource).getRefField());
        id = refField == null ? null : refField.getValue();
        reset();
    }
}
