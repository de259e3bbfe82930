/*
 * Computed text widget carrying both the resolved display string and the template settings it came
 * from. text is what the painters and the spreadsheet output show. formulaData keeps the original
 * formula, which is how total page widgets are still found after their text changes. Most
 * formatting fields have only setters in this class.
 */
package kd.bos.print.core.model.widget;

public class PWText extends AbstractPrintWidget {

    /**
     * Displayed string. DiskRenderCaptain blanks it for widgets whose text contains &[pageTotal]
     * and draws the total later, and XlsRenderCaptain writes it into cells.
     */
    private String text;
    private String datasource;
    private String bindField;
    /**
     * Unchanged template formula; PageNumUtil.recordTotalWidget matches &[pageTotal] here, not in
     * text.
     */
    private String formulaData;
    /**
     * divideCharNums and precision default to 0, and the flags default to false, until they are
     * set.
     */
    private int divideCharNums;
    private String divideModel;
    private boolean ignoreZero;
    private boolean ignoreTailZero;
    private String textFormat;
    private boolean adjustHeight;
    private String currencyFormat;
    private String uppercaseType;
    private String format;
    private int precision;
    private boolean thousandSplit;
    private String negativeType;
    private boolean showRedNegative;
    private boolean showPercentage;
    private String lineWrapRule;
    private boolean wordFlex;
    private boolean anchor;
    private String linkUrl;
    private String linkField;
    private String linkDs;
    private String linkDsType;

    public String getText() {
        return text;
    }

    /**
     * Can be set to an empty string, which drawText then draws as nothing.
     */
    public void setText(String text) {
        this.text = text;
    }

    public String getDatasource() {
        return datasource;
    }

    public void setDatasource(String datasource) {
        this.datasource = datasource;
    }

    public String getBindField() {
        return bindField;
    }

    public void setBindField(String bindField) {
        this.bindField = bindField;
    }

    public String getFormulaData() {
        return formulaData;
    }

    public void setFormulaData(String formulaData) {
        this.formulaData = formulaData;
    }

    public void setDivideCharNums(int divideCharNums) {
        this.divideCharNums = divideCharNums;
    }

    public void setDivideModel(String divideModel) {
        this.divideModel = divideModel;
    }

    public void setIgnoreZero(boolean ignoreZero) {
        this.ignoreZero = ignoreZero;
    }

    public void setIgnoreTailZero(boolean ignoreTailZero) {
        this.ignoreTailZero = ignoreTailZero;
    }

    public void setTextFormat(String textFormat) {
        this.textFormat = textFormat;
    }

    public void setAdjustHeight(boolean adjustHeight) {
        this.adjustHeight = adjustHeight;
    }

    public void setCurrencyFormat(String currencyFormat) {
        this.currencyFormat = currencyFormat;
    }

    public void setUppercaseType(String uppercaseType) {
        this.uppercaseType = uppercaseType;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public void setThousandSplit(boolean thousandSplit) {
        this.thousandSplit = thousandSplit;
    }

    public void setNegativeType(String negativeType) {
        this.negativeType = negativeType;
    }

    public void setShowRedNegative(boolean showRedNegative) {
        this.showRedNegative = showRedNegative;
    }

    public void setShowPercentage(boolean showPercentage) {
        this.showPercentage = showPercentage;
    }

    public void setLineWrapRule(String lineWrapRule) {
        this.lineWrapRule = lineWrapRule;
    }

    public void setWordFlex(boolean wordFlex) {
        this.wordFlex = wordFlex;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLinkField(String linkField) {
        this.linkField = linkField;
    }

    public void setLinkDs(String linkDs) {
        this.linkDs = linkDs;
    }

    public void setLinkDsType(String linkDsType) {
        this.linkDsType = linkDsType;
    }
}
