/*
 * Template picture object; imageKey identifies which image the picture shows.
 */
package kd.bos.print.core.model.designer;

public class PictureObject extends AbstractReportObject {

    private String imageKey;

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }
}
