/*
 * Reads fields from one data source, loading rows from the delegate on first access for the
 * current id and caching them until reset. Subclasses change id and call reset so that the next
 * read fetches fresh data.
 */
package kd.bos.print.core.data;

import java.util.List;
import java.util.Map;

import kd.bos.print.core.data.datasource.PrtDataSource;
import kd.bos.print.core.data.field.Field;

// 数据源访问器，首次取值时通过数据提供器加载数据行
public class R1PDataVisitor {

    protected final PrtDataSource dataSource;
    protected IPrintDataProvider delegate;
    protected R1PDataVisitor relayMainVisitor;
    protected Object id;
    private List<Map<String, Field>> rows;

    public R1PDataVisitor(PrtDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public PrtDataSource getDataSource() {
        return dataSource;
    }

    public void setDelegate(IPrintDataProvider delegate) {
        this.delegate = delegate;
    }

    public void hookRelayMainVisitor(R1PDataVisitor mainVisitor) {
        this.relayMainVisitor = mainVisitor;
    }

    public Field getField(String name) {
        Map<String, Field> row = getDataRow();
        return row == null ? null : row.get(name);
    }

    public Map<String, Field> getDataRow() {
        if (rows == null) {
            // The delegate must be set before the first read; the cache is not tied to id, so a
            // new id needs reset first.
            rows = delegate.getData(dataSource, id);
        }
        // Only the first row is used; an empty result yields null, which getField turns into a
        // null field.
        return rows.isEmpty() ? null : rows.get(0);
    }

    public void reset() {
        rows = null;
    }

    public void clear() {
        reset();
        delegate = null;
        relayMainVisitor = null;
    }
}
