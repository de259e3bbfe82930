/*
 * Positioned grid element for client rendering, made of rows; getChildren returns the live list
 * that builders add to.
 */
package kd.bos.print.core.execute.qrender;

import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.model.widget.AbstractPrintWidget;

public class CGrid extends CRender<AbstractPrintWidget> {

    private final List<CGridRow> children = new ArrayList<>();

    public List<CGridRow> getChildren() {
        return children;
    }
}
