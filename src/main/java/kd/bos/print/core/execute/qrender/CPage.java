/*
 * Client page holding positioned elements in a live list, which CRenderUtil fills in widget order.
 */
package kd.bos.print.core.execute.qrender;

import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.model.widget.PWPage;

public class CPage extends CBase<PWPage> {

    private final List<CRender> children = new ArrayList<>();

    public List<CRender> getChildren() {
        return children;
    }
}
