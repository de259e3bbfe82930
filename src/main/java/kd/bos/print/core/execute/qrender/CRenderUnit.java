package kd.bos.print.core.execute.qrender;

// 渲染单位，值为每毫米的单位数
public enum CRenderUnit {
    /**
     * Points: 72 per inch over 25.4 mm per inch, about 2.835 per mm.
     */
    UNIT_MM(1f), UNIT_PT(72f / 25.4f);

    final float perMm;

    CRenderUnit(float perMm) {
        this.perMm = perMm;
    }
}
