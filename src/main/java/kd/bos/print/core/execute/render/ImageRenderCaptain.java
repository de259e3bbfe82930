/*
 * Renders each paper straight to its own PNG at two pixels per point, numbering files from 1 in
 * arrival order. Nothing is buffered, so endWork and finish keep the base no-ops.
 */
package kd.bos.print.core.execute.render;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import kd.bos.print.core.execute.ExecuteLife;
import kd.bos.print.core.execute.render.painter.pwpainer.PaperPainter;

// 每张纸输出一个 PNG 文件：taskId-序号.png
public class ImageRenderCaptain extends RenderCaptain<PaperPainter> {

    // 每磅的像素数
    private static final int SCALE = 2;
    private int count;

    public ImageRenderCaptain(ExecuteLife executeLife) {
        super(executeLife);
    }

    @Override
    public void put(PaperPainter painter) throws InterruptedException {
        write(painter);
    }

    protected void write(PaperPainter painter) {
        Dimension size = painter.getPaperInfo().getR1PrintInfo().getPaperSize();
        // The painter works in points and the context is scaled by SCALE, so a paper 100 pt wide
        // becomes a 200 pixel image.
        BufferedImage image = new BufferedImage(Math.round(PaperPainter.POINT.convert(size.width) * SCALE),
                Math.round(PaperPainter.POINT.convert(size.height) * SCALE), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.scale(SCALE, SCALE);
        painter.paint(g);
        g.dispose();
        try {
            // Pre-increment makes the first file taskId-1.png.
            ImageIO.write(image, "png", outputFile("-" + (++count) + ".png"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
