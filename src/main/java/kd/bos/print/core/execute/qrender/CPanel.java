/*
 * Positioned container for nested client elements; getChildren returns the live list that callers
 * fill.
 */
package kd.bos.print.core.execute.qrender;

import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.model.widget.AbstractPrintWidget;

public class CPanel extends CRender<AbstractPrintWidget> {

    private final List<CRender> children = new ArrayList<>();

    public List<CRender> getChildren() {
        return children;
    }
}
