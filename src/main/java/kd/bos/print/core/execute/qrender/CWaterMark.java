/*
 * Serializable client watermark carrying only its text.
 */
package kd.bos.print.core.execute.qrender;

import java.io.Serializable;

public class CWaterMark implements Serializable {

    private String text;

    public void setText(String text) {
        this.text = text;
    }
}
