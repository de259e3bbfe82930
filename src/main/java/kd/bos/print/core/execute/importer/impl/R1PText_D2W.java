/*
 * Converts a designer text object into a printable text widget. createWidget supplies an empty
 * PWText, and importSpecial fills it with the node's data binding before handing off to
 * dTextProp2W for the formatting and link settings. dTextProp2W needs only the ITextSupport view
 * of the node, so any text-capable node paired with a PWText can go through it.
 */
package kd.bos.print.core.execute.importer.impl;

import kd.bos.print.core.execute.importer.AR1PNode_D2W;
import kd.bos.print.core.model.designer.TextObject;
import kd.bos.print.core.model.designer.common.IAnchorSupport;
import kd.bos.print.core.model.designer.common.IReportObject;
import kd.bos.print.core.model.designer.common.ITextSupport;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.PWText;

public class R1PText_D2W extends AR1PNode_D2W {

    @Override
    protected IPrintWidget createWidget(IReportObject node) {
        return new PWText();
    }

    @Override
    protected void importSpecial(IReportObject design,IPrintWidget widget) {
        // Both casts assume the inherited import flow pairs a TextObject node with the PWText from
        // createWidget; any other pair fails here with a ClassCastException.
        TextObject node = (TextObject) design;
        PWText widgetText = (PWText) widget;
        //ds属性
        String ds = node.getDatasource();
        widgetText.setDatasource(ds);
        widgetText.setBindField(node.getBindField());
        widgetText.setFormulaData(node.getFormulaData());
        dTextProp2W(widgetText,node);
    }

    /**
     * Copies the display settings one by one onto the widget: splitting, zero suppression, number
     * and currency formats, precision, negatives and wrapping. The widget's formula data is set
     * again here from the same source that importSpecial used.
     */
    static void dTextProp2W(PWText widgetText,ITextSupport textSupport){
        // ITextSupport接口属性
        widgetText.setDivideCharNums(textSupport.getDivideCharNums());
        widgetText.setDivideModel(textSupport.getDivideModel());
        widgetText.setIgnoreZero(textSupport.isIgnoreZero());
        widgetText.setIgnoreTailZero(textSupport.isIgnoreTailZero());
        widgetText.setTextFormat(textSupport.getTextFormat());
        widgetText.setAdjustHeight(textSupport.isAdjustHeight());
        widgetText.setCurrencyFormat(textSupport.getCurrencyFormat());
        widgetText.setUppercaseType(textSupport.getUppercaseType());
        widgetText.setFormat(textSupport.getFormat());
        widgetText.setPrecision(textSupport.getPrecision());
        widgetText.setThousandSplit(textSupport.isThousandSplit());
        widgetText.setNegativeType(textSupport.getNativeType());
        widgetText.setShowRedNegative(textSupport.isShowRedNegative());
        widgetText.setShowPercentage(textSupport.isShowPercentage());
        widgetText.setFormulaData(textSupport.getFormulaData());
        widgetText.setLineWrapRule(textSupport.getLineWrapRule());
        widgetText.setWordFlex(textSupport.isWordFlex());
        //IAnchorSupport接口属性
        if(textSupport instanceof IAnchorSupport){
            IAnchorSupport anchorSupport = (IAnchorSupport) textSupport;
            widgetText.setAnchor(anchorSupport.isAnchor());
            widgetText.setLinkUrl(anchorSupport.getLinkUrl());
            widgetText.setLinkField(anchorSupport.getLinkFiled());
            widgetText.setLinkDs(anchorSupport.getLinkDs());
            widgetText.setLinkDsType(anchorSupport.getLinkDsType());
        }
    }
}
