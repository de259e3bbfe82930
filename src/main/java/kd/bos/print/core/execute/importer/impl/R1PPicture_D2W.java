/*
 * Imports picture design objects as PWPicture widgets carrying the image key; the bytes are loaded
 * later, at binding.
 */
package kd.bos.print.core.execute.importer.impl;

import kd.bos.print.core.execute.importer.AR1PNode_D2W;
import kd.bos.print.core.model.designer.PictureObject;
import kd.bos.print.core.model.designer.common.IReportObject;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.PWPicture;

public class R1PPicture_D2W extends AR1PNode_D2W {

    @Override
    protected IPrintWidget createWidget(IReportObject node) {
        return new PWPicture();
    }

    /**
     * Casts the design object to PictureObject; PrintPageCompute sends every non-text object here,
     * so other kinds would throw ClassCastException.
     */
    @Override
    protected void importSpecial(IReportObject design, IPrintWidget widget) {
        ((PWPicture) widget).setImageKey(((PictureObject) design).getImageKey());
    }
}
