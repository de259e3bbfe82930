/*
 * One grid row of CGrid, holding its labels in a live, ordered list that callers fill directly.
 */
package kd.bos.print.core.execute.qrender;

import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.model.widget.AbstractPrintWidget;

public class CGridRow extends CBase<AbstractPrintWidget> {

    private final List<CLabel> children = new ArrayList<>();

    public List<CLabel> getChildren() {
        return children;
    }
}
