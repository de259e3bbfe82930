/*
 * Client paper built from print settings, with the pages and watermark attached afterwards.
 */
package kd.bos.print.core.execute.qrender;

import java.util.List;

import kd.bos.print.core.ctrl.reportone.r1.print.common.R1PrintInfo;
import kd.bos.print.core.model.widget.PWPage;

// 纸张，尺寸和边距以磅计
public class CPaper extends CBase<PWPage> {

    private float width;
    private float height;
    private float marginLeft;
    private float marginTop;
    /**
     * Set by CRenderUtil.fromWidget; null until then.
     */
    private List<CPage> children;
    private CWaterMark waterMark;

    public CPaper(R1PrintInfo r1PrintInfo) {
        // Converts thousandths of a millimetre to points: width 210000 gives 210 mm, about 595.28
        // pt, and height 297000 gives about 841.89 pt.
        CRenderUtil util = new CRenderUtil(CRenderUnit.UNIT_MM, CRenderUnit.UNIT_PT);
        this.width = util.convert(r1PrintInfo.getPaperSize().width);
        this.height = util.convert(r1PrintInfo.getPaperSize().height);
        this.marginLeft = util.convert(r1PrintInfo.getMarginLeft());
        this.marginTop = util.convert(r1PrintInfo.getMarginTop());
    }

    public void setChildren(List<CPage> children) {
        this.children = children;
    }

    public void setWaterMark(CWaterMark waterMark) {
        this.waterMark = waterMark;
    }
}
