/*
 * Computed picture widget carrying its key and its encoded image bytes. PaperPainter skips it when
 * the bytes are null.
 */
package kd.bos.print.core.model.widget;

public class PWPicture extends AbstractPrintWidget {

    private String imageKey;
    private byte[] image;

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }
}
