/*
 * Read access to a text's link settings, implemented by TextObject.
 */
package kd.bos.print.core.model.designer.common;

public interface IAnchorSupport {

    boolean isAnchor();

    String getLinkUrl();

    String getLinkFiled();

    String getLinkDs();

    String getLinkDsType();
}
