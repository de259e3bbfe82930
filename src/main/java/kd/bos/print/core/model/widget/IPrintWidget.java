/*
 * Read-write id and geometry contract of computed widgets, implemented by AbstractPrintWidget.
 */
package kd.bos.print.core.model.widget;

// 打印控件，位置和尺寸以千分之一毫米计
public interface IPrintWidget {

    String getId();

    void setId(String id);

    int getX();

    void setX(int x);

    int getY();

    void setY(int y);

    int getWidth();

    void setWidth(int width);

    int getHeight();

    void setHeight(int height);
}
