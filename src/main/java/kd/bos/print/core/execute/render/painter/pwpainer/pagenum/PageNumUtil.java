/*
 * Helpers that detect &[pageTotal] text formulas and economizing in templates, and that record
 * where total page numbers appear on computed pages.
 */
package kd.bos.print.core.execute.render.painter.pwpainer.pagenum;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import kd.bos.print.core.execute.RuntimeModel;
import kd.bos.print.core.model.designer.TextObject;
import kd.bos.print.core.model.widget.IPrintWidget;
import kd.bos.print.core.model.widget.PWPage;
import kd.bos.print.core.model.widget.PWText;

public class PageNumUtil {

    private static final String PAGE_TOTAL = "&[pageTotal]";

    public static boolean hasTotalWidget(List<RuntimeModel> runtimeModels) {
        // StringUtils.contains returns false for a null formula, so texts without a formula never
        // match.
        return runtimeModels.stream().flatMap(model -> model.getReportModel().getObjects().stream())
                .anyMatch(object -> object instanceof TextObject && StringUtils.contains(((TextObject) object).getFormulaData(), PAGE_TOTAL));
    }

    public static boolean hasEconomize(List<RuntimeModel> runtimeModels) {
        // True as soon as any single template has economizing enabled.
        return runtimeModels.stream().anyMatch(model -> model.getReportModel().getR1PrintInfo().isEconomize());
    }

    // 记录总页码文本的绝对位置（加上边距），按控件标识
    public static void recordTotalWidget(List<PWPage> pages, int marginLeft, int marginTop, int paperWidth, int paperHeight,
                                         Map<String, PageNumWidget> pageNumWidgets) {
        for (PWPage page : pages) {
            for (IPrintWidget widget : page.getChildren()) {
                // Matches on the formula, not on the displayed text.
                if (widget instanceof PWText && StringUtils.contains(((PWText) widget).getFormulaData(), PAGE_TOTAL)) {
                    // Positions are made absolute: a widget at y 20000 with marginTop 10000 is
                    // stored at 30000. A repeated id keeps the entry from the last page.
                    pageNumWidgets.put(widget.getId(), new PageNumWidget(widget.getId(), widget.getX() + marginLeft,
                            widget.getY() + marginTop, widget.getWidth(), widget.getHeight(), ((PWText) widget).getFormulaData()));
                }
            }
        }
    }
}
