/*
 * Fills the page total in buffered preview pages just before writing them.
 */
package kd.bos.print.core.execute.render;

import kd.bos.print.core.data.field.IntegerField;
import kd.bos.print.core.execute.DelayVarProvider;
import kd.bos.print.core.execute.ExecuteLife;
import kd.bos.print.core.model.widget.PWText;

// 浏览器打印预览，总页码为收到的页数
public class ClientPreviewTotalPageCaptain extends ClientPreviewRenderCaptain {

    public ClientPreviewTotalPageCaptain(ExecuteLife executeLife) {
        super(executeLife);
    }

    @Override
    public void endPut(int total) {
        DelayVarProvider provider = new DelayVarProvider();
        // Registers every text on every buffered page; fill leaves those without the variable
        // unchanged.
        painters.forEach(painter -> painter.getPaintObj().getChildren().stream()
                .filter(PWText.class::isInstance).forEach(text -> provider.register((PWText) text)));
        // The total is the buffered count, not total: five buffered pages with endPut(3) show 5
        // but write only three.
        provider.fillValue("pageTotal", new IntegerField(painters.size()));
        super.endPut(total);
    }
}
