/*
 * Turns one design object into a print widget: the subclass creates the widget, the id and
 * geometry are copied over unchanged, then the subclass copies its own attributes.
 */
package kd.bos.print.core.execute.importer;

import kd.bos.print.core.model.designer.common.IReportObject;
import kd.bos.print.core.model.widget.IPrintWidget;

public abstract class AR1PNode_D2W {

    public IPrintWidget importNode(IReportObject node) {
        IPrintWidget widget = createWidget(node);
        widget.setId(node.getId());
        widget.setX(node.getX());
        widget.setY(node.getY());
        widget.setWidth(node.getWidth());
        widget.setHeight(node.getHeight());
        importSpecial(node, widget);
        return widget;
    }

    protected abstract IPrintWidget createWidget(IReportObject node);

    protected abstract void importSpecial(IReportObject design, IPrintWidget widget);
}
