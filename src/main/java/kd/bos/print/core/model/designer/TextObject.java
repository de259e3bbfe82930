/*
 * Template text object holding a data binding (datasource and bindField), a formula, and the
 * formatting and link options exposed through ITextSupport and IAnchorSupport. Only the binding
 * and formula fields have setters in this class; the other options have only getters here.
 */
package kd.bos.print.core.model.designer;

import kd.bos.print.core.model.designer.common.IAnchorSupport;
import kd.bos.print.core.model.designer.common.ITextSupport;

public class TextObject extends AbstractReportObject implements ITextSupport, IAnchorSupport {

    /**
     * Name of the data source that bindField reads from. The example passes null for texts driven
     * only by a formula.
     */
    private String datasource;
    private String bindField;
    /**
     * Text formula; PageNumUtil.hasTotalWidget looks in it for &[pageTotal].
     */
    private String formulaData;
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

    public int getDivideCharNums() {
        return divideCharNums;
    }

    public String getDivideModel() {
        return divideModel;
    }

    public boolean isIgnoreZero() {
        return ignoreZero;
    }

    public boolean isIgnoreTailZero() {
        return ignoreTailZero;
    }

    public String getTextFormat() {
        return textFormat;
    }

    public boolean isAdjustHeight() {
        return adjustHeight;
    }

    public String getCurrencyFormat() {
        return currencyFormat;
    }

    public String getUppercaseType() {
        return uppercaseType;
    }

    public String getFormat() {
        return format;
    }

    public int getPrecision() {
        return precision;
    }

    public boolean isThousandSplit() {
        return thousandSplit;
    }

    /**
     * Returns negativeType under the name declared by ITextSupport.
     */
    public String getNativeType() {
        return negativeType;
    }

    public boolean isShowRedNegative() {
        return showRedNegative;
    }

    public boolean isShowPercentage() {
        return showPercentage;
    }

    public String getLineWrapRule() {
        return lineWrapRule;
    }

    public boolean isWordFlex() {
        return wordFlex;
    }

    public boolean isAnchor() {
        return anchor;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Returns linkField under the name declared by IAnchorSupport.
     */
    public String getLinkFiled() {
        return linkField;
    }

    public String getLinkDs() {
        return linkDs;
    }

    public String getLinkDsType() {
        return linkDsType;
    }
}
