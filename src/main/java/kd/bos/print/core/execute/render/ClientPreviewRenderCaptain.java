/*
 * Image captain for browser preview that keeps pages in arrival order; endPut writes only a prefix
 * of them.
 */
package kd.bos.print.core.execute.render;

import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.execute.ExecuteLife;
import kd.bos.print.core.execute.render.painter.pwpainer.PaperPainter;

// 浏览器打印预览：计算结束后才输出图片
public class ClientPreviewRenderCaptain extends ImageRenderCaptain {

    protected final List<PaperPainter> painters = new ArrayList<>();

    public ClientPreviewRenderCaptain(ExecuteLife executeLife) {
        super(executeLife);
    }

    @Override
    public void put(PaperPainter painter) throws InterruptedException {
        painters.add(painter);
    }

    public void endPut(int total) {
        // limit writes the first total pages: all of them if total exceeds the count, none for 0,
        // and it throws IllegalArgumentException if total is negative.
        painters.stream().limit(total).forEach(this::write);
    }
}
