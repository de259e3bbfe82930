/*
 * Mutable base for designer template objects that adds setters to the IReportObject getters.
 * Position and size use that interface's units, and nothing is validated, so negative or zero
 * values are stored unchanged.
 */
package kd.bos.print.core.model.designer;

import kd.bos.print.core.model.designer.common.IReportObject;

public abstract class AbstractReportObject implements IReportObject {

    private String id;
    private int x;
    private int y;
    private int width;
    private int height;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
