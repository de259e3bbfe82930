/*
 * Computes print pages for a list of runtime models: for each model and each main record it
 * imports the design into widget pages, binds data, and passes each page through a PaperProcess to
 * a RenderCaptain. The page counter and the helper holding delayed texts are shared by all models,
 * so the page total covers the whole run. call runs compute, then fills the page total, then the
 * endCompute hook. Subclasses pick the output by overriding createPainterCaptain.
 */
package kd.bos.print.core.execute.compute;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kd.bos.print.core.ExecuteContext;
import kd.bos.print.core.ctrl.reportone.r1.print.common.R1PrintInfo;
import kd.bos.print.core.data.MainDataVisitor;
import kd.bos.print.core.data.field.IntegerField;
import kd.bos.print.core.execute.ExecuteHelper;
import kd.bos.print.core.execute.ExecuteLife;
import kd.bos.print.core.execute.RuntimeModel;
import kd.bos.print.core.execute.importer.impl.R1PPicture_D2W;
import kd.bos.print.core.execute.importer.impl.R1PText_D2W;
import kd.bos.print.core.execute.render.PdfRenderCaptain;
import kd.bos.print.core.execute.render.RenderCaptain;
import kd.bos.print.core.execute.render.painter.PaintPaperInfo;
import kd.bos.print.core.execute.render.painter.pwpainer.PaperPainter;
import kd.bos.print.core.model.designer.ReportModel;
import kd.bos.print.core.model.designer.TextObject;
import kd.bos.print.core.model.designer.common.IReportObject;
import kd.bos.print.core.model.widget.PWPage;

public class PrintPageCompute implements Callable<Object> {

    protected List<RuntimeModel> runModelList;
    protected ExecuteLife executeLife;
    protected RenderCaptain renderCaptain;
    protected PageObject pageObject;
    protected PaperProcess paperProcess;
    protected ExecuteHelper executeHelper;

    public PrintPageCompute(List<RuntimeModel> runModelList) {
        this.runModelList = runModelList;
        // Captured on the constructing thread; call may run on another thread, but stop checks use
        // this instance.
        this.executeLife = ExecuteLife.get();
        this.pageObject = new PageObject();
        this.executeHelper = new ExecuteHelper();
        // 子类创建输出时会用到以上字段，必须最后创建
        this.renderCaptain = createPainterCaptain();
    }

    protected RenderCaptain createPainterCaptain() {
        return new PdfRenderCaptain(this.executeLife);
    }

    @Override
    public Object call() throws Exception {
        compute();
        // Must follow compute: the count is final only after the last endProcess flush.
        handDelayVar();
        endCompute();
        return null;
    }

    protected void compute() throws Exception {
        for (RuntimeModel runtimeModel : this.runModelList) {
            // Checked only between models, so a model in progress finishes all its records.
            if (this.executeLife.isStop()) {
                break;
            }
            R1PrintInfo r1PrintInfo = runtimeModel.getReportModel().getR1PrintInfo();
            // Sets the context of the thread running call.
            ExecuteContext.get().setTplVer(runtimeModel.getTplVer());
            // A new process per model, so economized merging never crosses models.
            this.paperProcess = createPaperProcess(r1PrintInfo);
            if (r1PrintInfo.isDynamicPaper()) {
                // 297 mm, set before the paper info is built below.
                r1PrintInfo.setPaperHeight(297000);
            }
            this.compute(runtimeModel, getPaperInfo(runtimeModel));
            runtimeModel.clear();
            // Flushes any sheet an EconomizePaperProcess still holds.
            this.paperProcess.endProcess(this.renderCaptain);
        }
    }

    protected void compute(RuntimeModel runtimeModel, PaintPaperInfo paperInfo) throws Exception {
        // Looked up by the model's form id and cast, so it must be a MainDataVisitor.
        MainDataVisitor mainDataVisitor = (MainDataVisitor) runtimeModel.getDataVisitor(runtimeModel.getFormId());
        while (mainDataVisitor.next()) {
            this.executeLife.doHeartBeat();
            runtimeModel.beginInit();
            executeOne(paperInfo.getR1PrintInfo().getPaperSize().width, paperInfo.getR1PrintInfo().getPaperSize().height, runtimeModel, paperInfo);
        }
    }

    protected void executeOne(int pageWidth, int pageHeight, RuntimeModel runtimeModel, PaintPaperInfo paperInfo) throws Exception {
        for (PWPage page : importPage(runtimeModel)) {
            executeHelper.bind(page, runtimeModel);
            this.paperProcess.process(new PaperPainter(paperInfo, page), this.renderCaptain);
        }
    }

    protected List<PWPage> importPage(RuntimeModel runtimeModel) {
        PWPage page = new PWPage();
        for (IReportObject object : runtimeModel.getReportModel().getObjects()) {
            // A TextObject goes to the text importer and every other object to the picture
            // importer; the widgets are new for each record, so binding never leaks between
            // records.
            page.getChildren().add(object instanceof TextObject ? new R1PText_D2W().importNode(object) : new R1PPicture_D2W().importNode(object));
        }
        return Collections.singletonList(page);
    }

    protected PaintPaperInfo getPaperInfo(RuntimeModel runtimeModel) {
        ReportModel reportModel = runtimeModel.getReportModel();
        return new PaintPaperInfo(reportModel.getName(), reportModel.getR1PrintInfo(), runtimeModel.getWaterMark());
    }

    protected PaperProcess createPaperProcess(R1PrintInfo r1PrintInfo) {
        return r1PrintInfo.isEconomize() ? new EconomizePaperProcess(pageObject) : new PaperProcess(pageObject);
    }

    protected void handDelayVar() {
        // With three one-page records of which two are merged, every registered pageTotal
        // placeholder becomes 2.
        executeHelper.getDelayVarProvider().fillValue("pageTotal", new IntegerField(pageObject.getTotalPageNum()));
    }

    protected void endCompute() {
    }

    public ExecuteLife getExecuteLife() {
        return executeLife;
    }

    public RenderCaptain getRenderCaptain() {
        return renderCaptain;
    }
}
