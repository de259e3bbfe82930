/*
 * Base of the data source types here, holding only a name.
 */
package kd.bos.print.core.data.datasource;

public class PrtDataSource {

    private String dsName;

    public String getDsName() {
        return dsName;
    }

    public void setDsName(String dsName) {
        this.dsName = dsName;
    }
}
