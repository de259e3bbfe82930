/*
 * Counts pages handed to the renderer, starting at zero.
 */
package kd.bos.print.core.execute.compute;

public class PageObject {

    private int totalPageNum;

    public void addPage() {
        totalPageNum++;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }
}
