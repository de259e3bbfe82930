/*
 * Fixed preview limit of 100, read through getMaxPreviewNum.
 */
package kd.bos.print.core.utils;

public class PrintConst {

    private static final int MAX_PREVIEW_NUM = 100;

    public static int getMaxPreviewNum() {
        return MAX_PREVIEW_NUM;
    }
}
