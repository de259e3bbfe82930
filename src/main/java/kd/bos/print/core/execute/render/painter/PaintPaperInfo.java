/*
 * Immutable bundle of the template name, print settings and watermark for one paper. PaperPainter
 * and the render outputs read it, and they take the paper size from its print settings.
 */
package kd.bos.print.core.execute.render.painter;

import kd.bos.form.watermark.WaterMark;
import kd.bos.print.core.ctrl.reportone.r1.print.common.R1PrintInfo;

public class PaintPaperInfo {

    private final String tplName;
    private final R1PrintInfo r1PrintInfo;
    private final WaterMark waterMark;

    public PaintPaperInfo(String tplName, R1PrintInfo r1PrintInfo, WaterMark waterMark) {
        this.tplName = tplName;
        this.r1PrintInfo = r1PrintInfo;
        this.waterMark = waterMark;
    }

    public String getTplName() {
        return tplName;
    }

    public R1PrintInfo getR1PrintInfo() {
        return r1PrintInfo;
    }

    public WaterMark getWaterMark() {
        return waterMark;
    }
}
