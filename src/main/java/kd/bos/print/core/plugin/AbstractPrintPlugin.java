/*
 * Base plugin whose initDataVisitor hook does nothing unless a subclass overrides it.
 */
package kd.bos.print.core.plugin;

import java.util.Map;

import kd.bos.print.core.data.R1PDataVisitor;

public abstract class AbstractPrintPlugin {

    public void initDataVisitor(Map<String, R1PDataVisitor> dataVisitors) {
    }
}
