/*
 * Collects texts whose content holds placeholders and rewrites all of them once a variable's value
 * becomes known.
 */
package kd.bos.print.core.execute;

import java.util.ArrayList;
import java.util.List;

import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.model.widget.PWText;

// 延迟变量：计算结束后才知道值的 &[变量]，如总页码
public class DelayVarProvider {

    private final List<PWText> texts = new ArrayList<>();

    public void register(PWText text) {
        texts.add(text);
    }

    public void fillValue(String name, Field field) {
        // Texts lacking the variable come back unchanged from fill; field must be non-null.
        texts.forEach(text -> text.setText(fill(text.getText(), name, field.getValue())));
    }

    // "&[Page &[pageTotal]]" 填 12 后为 "Page 12"：替换变量，再去掉替换后仍包在外面的 &[ ]
    public static String fill(String text, String name, Object value) {
        String var = "&[" + name + "]";
        if (!text.contains(var)) {
            return text;
        }
        // Replaces every occurrence; a null value becomes "null".
        text = text.replace(var, String.valueOf(value));
        // Only one outer wrapper is removed: "Total &[pageTotal]" becomes "Total 12" with nothing
        // stripped.
        if (text.startsWith("&[") && text.endsWith("]")) {
            text = text.substring(2, text.length() - 1);
        }
        return text;
    }
}
