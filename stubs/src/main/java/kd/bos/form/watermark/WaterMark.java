// Stand-in for the platform form watermark.
package kd.bos.form.watermark;

public class WaterMark {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
