/*
 * Read-only formatting options of a text: character division, zero handling, number and currency
 * formats, precision, negative display, line wrapping and the formula. TextObject implements it.
 */
package kd.bos.print.core.model.designer.common;

public interface ITextSupport {

    int getDivideCharNums();

    String getDivideModel();

    boolean isIgnoreZero();

    boolean isIgnoreTailZero();

    String getTextFormat();

    boolean isAdjustHeight();

    String getCurrencyFormat();

    String getUppercaseType();

    String getFormat();

    int getPrecision();

    boolean isThousandSplit();

    String getNativeType();

    boolean isShowRedNegative();

    boolean isShowPercentage();

    String getFormulaData();

    String getLineWrapRule();

    boolean isWordFlex();
}
