/*
 * Calls initDataVisitor on each plugin in list order with the same map, so each plugin sees
 * changes made by the plugins before it.
 */
package kd.bos.print.core.plugin;

import java.util.List;
import java.util.Map;

import kd.bos.print.core.data.R1PDataVisitor;

public class PrintPluginProxy {

    private final List<AbstractPrintPlugin> plugins;

    public PrintPluginProxy(List<AbstractPrintPlugin> plugins) {
        this.plugins = plugins;
    }

    public void initDataVisitor(Map<String, R1PDataVisitor> dataVisitors) {
        plugins.forEach(plugin -> plugin.initDataVisitor(dataVisitors));
    }
}
