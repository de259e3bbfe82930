/*
 * Base of the client render elements; each instance stores its concrete class's simple name as its
 * type, so a CImage reports "CImage".
 */
package kd.bos.print.core.execute.qrender;

import java.io.Serializable;

import kd.bos.print.core.model.widget.AbstractPrintWidget;

/**
 * @Description:描述客户端的渲染元素信息
 */


public class CBase<T extends AbstractPrintWidget> implements Serializable {
    public String getType() {
        return type;
    }

    protected String type;

    public CBase(){
        type = this.getClass().getSimpleName();
    }

    /**
     * Two objects count as equal here whenever they share a concrete class; no fields are
     * compared, and subclasses add their own checks.
     */
    public boolean equal(CBase other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass())
            return false;
        return true;
    }
}
