/*
 * Binds data into a freshly imported page and keeps texts that still hold placeholders. The
 * helper's single DelayVarProvider collects texts from every page bound through it, so one later
 * fill reaches them all.
 */
package kd.bos.print.core.execute;

import org.apache.commons.lang.StringUtils;

import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.PWPage;
import kd.bos.print.core.model.widget.PWPicture;
import kd.bos.print.core.model.widget.PWText;

public class ExecuteHelper {

    private final DelayVarProvider delayVarProvider = new DelayVarProvider();

    public DelayVarProvider getDelayVarProvider() {
        return delayVarProvider;
    }

    public void bind(PWPage page, RuntimeModel runtimeModel) {
        for (IPrintWidget widget : page.getChildren()) {
            if (widget instanceof PWText) {
                PWText text = (PWText) widget;
                // Data binding needs both a data source name and a bound field; a field missing
                // from the row gives an empty text.
                if (StringUtils.isNotEmpty(text.getDatasource()) && StringUtils.isNotEmpty(text.getBindField())) {
                    Field field = runtimeModel.getDataVisitor(text.getDatasource()).getField(text.getBindField());
                    text.setText(field == null ? "" : String.valueOf(field.getValue()));
                } else {
                    // Otherwise the formula text is used as is, or an empty text when absent.
                    text.setText(StringUtils.defaultString(text.getFormulaData()));
                }
                // Checked after binding, so a placeholder that comes from data is also registered.
                if (text.getText().contains("&[")) {
                    delayVarProvider.register(text);
                }
            } else if (widget instanceof PWPicture) {
                PWPicture picture = (PWPicture) widget;
                picture.setImage(runtimeModel.getImageByte(picture.getImageKey()));
            }
        }
    }
}
