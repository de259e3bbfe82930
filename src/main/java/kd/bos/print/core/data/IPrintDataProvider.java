/*
 * Supplies data rows and image bytes to the print engine; R1PDataVisitor calls getData lazily and
 * uses only the first row it returns.
 */
package kd.bos.print.core.data;

import java.util.List;
import java.util.Map;

import kd.bos.print.core.data.datasource.PrtDataSource;
import kd.bos.print.core.data.field.Field;

public interface IPrintDataProvider {

    byte[] getImageByte(String imageKey);

    // 取数据源的数据行，id 为主数据或引用数据的标识，其它数据源的参数在数据源上
    List<Map<String, Field>> getData(PrtDataSource ds, Object id);
}
