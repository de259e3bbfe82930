/*
 * Default paper handling: each page is counted and passed straight to the render captain.
 * endProcess does nothing because nothing is buffered; a buffering subclass overrides both
 * methods.
 */
package kd.bos.print.core.execute.compute;

import kd.bos.print.core.execute.render.RenderCaptain;
import kd.bos.print.core.execute.render.painter.pwpainer.PaperPainter;

public class PaperProcess {

    protected final PageObject pageObject;

    public PaperProcess(PageObject pageObject) {
        this.pageObject = pageObject;
    }

    public void process(PaperPainter painter, RenderCaptain captain) throws InterruptedException {
        pageObject.addPage();
        captain.put(painter);
    }

    public void endProcess(RenderCaptain captain) throws InterruptedException {
    }
}
