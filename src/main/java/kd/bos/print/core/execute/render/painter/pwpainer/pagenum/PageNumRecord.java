/*
 * Holds the map from widget id to total page number position. The recording step fills it and
 * DiskRenderCaptain.endWork reads it; the map is null until set.
 */
package kd.bos.print.core.execute.render.painter.pwpainer.pagenum;

import java.util.Map;

public class PageNumRecord {

    private Map<String, PageNumWidget> pageNumWidgetMap;

    public Map<String, PageNumWidget> getPageNumWidgetMap() {
        return pageNumWidgetMap;
    }

    public void setPageNumWidgetMap(Map<String, PageNumWidget> pageNumWidgetMap) {
        this.pageNumWidgetMap = pageNumWidgetMap;
    }
}
