/*
 * PDF output that defers drawing: the captain's put only stores pages, and endWork draws all
 * stored pages in the order received.
 */
package kd.bos.print.core.execute.compute;

import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.execute.RuntimeModel;
import kd.bos.print.core.execute.render.PdfRenderCaptain;
import kd.bos.print.core.execute.render.RenderCaptain;
import kd.bos.print.core.execute.render.painter.pwpainer.PaperPainter;

// 节约纸张时的总页码：页面先留在内存，总页数已知后再绘制
public class TotalPageCompute extends PrintPageCompute {

    public TotalPageCompute(List<RuntimeModel> runModelList) {
        super(runModelList);
    }

    @Override
    protected RenderCaptain createPainterCaptain() {
        return new PdfRenderCaptain(this.executeLife) {
            private final List<PaperPainter> painters = new ArrayList<>();

            @Override
            public void put(PaperPainter painter) {
                // Storing instead of drawing leaves the texts open to the page total fill that
                // follows compute.
                painters.add(painter);
            }

            @Override
            public void endWork() {
                painters.forEach(this::draw);
            }
        };
    }
}
