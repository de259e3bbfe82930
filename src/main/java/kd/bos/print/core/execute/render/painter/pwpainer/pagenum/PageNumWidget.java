/*
 * Immutable position and formula of one total page number text, with the margins already included,
 * so drawing it needs no further offset. DiskRenderCaptain reads only x, y and formula.
 */
package kd.bos.print.core.execute.render.painter.pwpainer.pagenum;

// 总页码控件在纸张上的绝对位置
public class PageNumWidget {

    private final String id;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final String formula;

    public PageNumWidget(String id, int x, int y, int width, int height, String formula) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.formula = formula;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public String getFormula() {
        return formula;
    }
}
