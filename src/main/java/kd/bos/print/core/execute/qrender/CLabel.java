/*
 * Client text element whose style starts with defaults from CStyleDefault.
 */
package kd.bos.print.core.execute.qrender;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.print.core.model.widget.PWText;

public class CLabel extends CRender<PWText> {

    private String text;
    /**
     * LinkedHashMap keeps the style keys in insertion order, the order in which the constructor
     * writes them.
     */
    private final Map<String, Object> style = new LinkedHashMap<>();

    /**
     * Six keys are always present, even when the text is never set.
     */
    public CLabel() {
        style.put("fontName", CStyleDefault.getFontName());
        style.put("fontSize", CStyleDefault.getFontSize());
        style.put("fontColor", CStyleDefault.getFontColor());
        style.put("bgColor", CStyleDefault.getBgColor());
        style.put("align", CStyleDefault.getAlign());
        style.put("padding", CStyleDefault.getPadding());
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
