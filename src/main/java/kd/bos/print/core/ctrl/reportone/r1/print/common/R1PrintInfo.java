/*
 * Paper size, margins and layout flags for one report; PrintPageCompute reads the two flags to
 * choose its paper handling.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.common;

import java.awt.Dimension;

// 纸张设置，以千分之一毫米计
public class R1PrintInfo {

    private int paperWidth;
    private int paperHeight;
    private int marginLeft;
    private int marginTop;
    /**
     * When true, PrintPageCompute sets the paper height to 297000 before computing.
     */
    private boolean dynamicPaper;
    /**
     * When true, PrintPageCompute packs several short pages onto one sheet through
     * EconomizePaperProcess.
     */
    private boolean economize;

    /**
     * Builds a new Dimension on each call, still in thousandths of a millimetre, so A4 is 210000
     * by 297000.
     */
    public Dimension getPaperSize() {
        return new Dimension(paperWidth, paperHeight);
    }

    public void setPaperWidth(int paperWidth) {
        this.paperWidth = paperWidth;
    }

    public void setPaperHeight(int paperHeight) {
        this.paperHeight = paperHeight;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public boolean isDynamicPaper() {
        return dynamicPaper;
    }

    public boolean isEconomize() {
        return economize;
    }

    public void setEconomize(boolean economize) {
        this.economize = economize;
    }
}
