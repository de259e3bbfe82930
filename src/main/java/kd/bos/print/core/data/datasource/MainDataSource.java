/*
 * Main form data source that also keeps a live list of its reference data sources.
 */
package kd.bos.print.core.data.datasource;

import java.util.ArrayList;
import java.util.List;

public class MainDataSource extends FormDataSource {

    private final List<RefDataSource> allRefDataSource = new ArrayList<>();

    public List<RefDataSource> getAllRefDataSource() {
        return allRefDataSource;
    }
}
