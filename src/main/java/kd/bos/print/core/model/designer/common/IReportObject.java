/*
 * Read-only geometry contract that template objects implement through AbstractReportObject.
 */
package kd.bos.print.core.model.designer.common;

// 模板对象，位置和尺寸以千分之一毫米计
public interface IReportObject {

    String getId();

    int getX();

    int getY();

    int getWidth();

    int getHeight();
}
