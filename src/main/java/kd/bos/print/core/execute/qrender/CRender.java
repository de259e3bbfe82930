/*
 * Base of positioned client elements; setBounds stores position and size in whatever unit the
 * caller converted to.
 */
package kd.bos.print.core.execute.qrender;

import kd.bos.print.core.model.widget.AbstractPrintWidget;

public class CRender<T extends AbstractPrintWidget> extends CBase<T> {

    protected float x;
    protected float y;
    protected float width;
    protected float height;

    public void setBounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
