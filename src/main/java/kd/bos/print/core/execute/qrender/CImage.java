/*
 * Holds a picture element's border, scale and two image strings for the client, typed on PWPicture
 * through CRender.
 */
package kd.bos.print.core.execute.qrender;

import java.io.Serializable;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.print.core.model.widget.PWPicture;

/**
 * Description: 图片
 */

public class CImage extends CRender<PWPicture> implements Serializable {

    private String border;

    private int scale;

    private String imgK;

    private String img;

    public String getBorder() {
        return border;
    }

    public void setBorder(String border) {
        this.border = border;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public String getImgK() {
        return imgK;
    }

    public void setImgK(String imgK) {
        this.imgK = imgK;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Two images match when the base check passes (same concrete class, other not null) and scale,
     * imgK and border agree. img itself is not compared, so images that differ only there count as
     * equal.
     */
    public boolean equal(CImage cImage) {
        boolean isEqual = super.equal(cImage);
        if (!isEqual) {
            return false;
        }
        return this.scale == cImage.getScale()
                &&
                StringUtils.equals(this.imgK, cImage.getImgK())
                &&
                StringUtils.equals(this.border, cImage.getBorder());
    }
}
