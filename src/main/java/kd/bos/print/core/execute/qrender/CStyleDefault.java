/*
 * Fixed default style values for client rendering: font name, font color, alignment, padding,
 * background color and font size. They are reachable only through static getters with no setters,
 * so every caller sees the same values.
 */
package kd.bos.print.core.execute.qrender;

/**
 * Description: 预置
 */

public class CStyleDefault {
    private static String fontName = "宋体";

    private static String fontColor = "#000000";

    private static String align = "1;2";

    private static String padding = "2";

    private static String bgColor = "#ffffff";

    private static float fontSize = 9f;

    public static String getFontName() {
        return fontName;
    }

    public static String getFontColor() {
        return fontColor;
    }

    public static String getAlign() {
        return align;
    }

    public static String getPadding() {
        return padding;
    }

    public static String getBgColor() {
        return bgColor;
    }

    public static float getFontSize() {
        return fontSize;
    }
}
