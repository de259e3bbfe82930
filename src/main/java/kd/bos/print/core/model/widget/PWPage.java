/*
 * Computed page; PaperPainter draws the children in the order of this list.
 */
package kd.bos.print.core.model.widget;

import java.util.ArrayList;
import java.util.List;

public class PWPage extends AbstractPrintWidget {

    private final List<IPrintWidget> children = new ArrayList<>();

    public List<IPrintWidget> getChildren() {
        return children;
    }
}
