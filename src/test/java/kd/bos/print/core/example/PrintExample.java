/*
 * Runnable example that builds a one-paper template with texts and a picture, an in-memory data
 * provider and a client service that prints JSON, then runs ExecuteEngine once. main parses the
 * arguments, runs the engine and lists the files named after the returned task id. run must fill
 * ExecuteContext and the user service before execute, because the render outputs read the output
 * directory and task id from that context when naming files.
 */
package kd.bos.print.core.example;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.print.core.ExecuteContext;
import kd.bos.print.core.ExecuteService;
import kd.bos.print.core.ctrl.reportone.r1.print.common.R1PrintInfo;
import kd.bos.print.core.data.IPrintDataProvider;
import kd.bos.print.core.data.datasource.MainDataSource;
import kd.bos.print.core.data.datasource.PrtDataSource;
import kd.bos.print.core.data.datasource.RefDataSource;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.execute.ExecuteEngine;
import kd.bos.print.core.execute.RuntimeModel;
import kd.bos.print.core.execute.qrender.CJob;
import kd.bos.print.core.model.designer.PictureObject;
import kd.bos.print.core.model.designer.ReportModel;
import kd.bos.print.core.model.designer.TextObject;
import kd.bos.print.core.service.IClientService;
import kd.bos.print.core.service.IUserService;
import kd.bos.print.core.service.PrtAttach;

// The caller's part: a template, an in-memory data provider and the services, then one execute.
public class PrintExample {

    // Arguments: TYPE OUTDIR PAGENUMTYPE ECONOMIZE [BILLNO ...]
    public static void main(String[] args) {
        // With five or more arguments, the fifth argument onward are the bill numbers, so TYPE
        // OUTDIR PAGENUMTYPE true A9 A10 prints bills A9 and A10. Otherwise B001 to B003 are used.
        List<String> billNos = args.length > 4 ? Arrays.asList(args).subList(4, args.length) : Arrays.asList("B001", "B002", "B003");
        // Creates the output directory up front, along with any missing parent directories.
        new File(args[1]).mkdirs();
        // Boolean.parseBoolean treats anything other than true, in any letter case, as false.
        RuntimeModel model = model(Boolean.parseBoolean(args[3]), billNos, new ExampleDataProvider(billNos));
        String taskId = run(args[0], args[1], args[2], model, new JsonClientService());
        System.out.println(taskId);
        // Output files start with the task id because RenderCaptain.outputFile names them as
        // taskId plus a suffix, such as taskId.pdf or taskId-1.png.
        for (File file : new File(args[1]).listFiles((dir, name) -> name.startsWith(taskId))) {
            System.out.println(file);
        }
    }

    public static String run(String type, String outDir, String pageNumType, RuntimeModel model, IClientService clientService) {
        ExecuteContext context = ExecuteContext.get();
        context.setTaskId(UUID.randomUUID().toString());
        context.setExpType(type);
        context.setPageNumType(pageNumType);
        context.setFormId("sal_bill");
        context.setOutputDir(outDir);
        // IServiceProxy has one method, so a lambda returning the given client service serves as
        // the proxy.
        context.setServiceProxy(() -> clientService);
        // The user service is set statically with fixed ids: organization 1 and user 2.
        ExecuteService.setUserService(new IUserService() {
            public long getOrgId() {
                return 1L;
            }

            public long getUserId() {
                return 2L;
            }
        });
        // main prints the returned string as the task id and uses it to find the output files.
        return new ExecuteEngine(type).execute(List.of(model));
    }

    // An A5 paper with the bill in its top 50 mm, so that economizing puts two bills on one paper
    public static RuntimeModel model(boolean economize, List<String> billNos, IPrintDataProvider provider) {
        R1PrintInfo paper = new R1PrintInfo();
        // Sizes are in thousandths of a millimetre: 210000 by 148000 is 210 mm by 148 mm, with 10
        // mm margins on the left and top.
        paper.setPaperWidth(210000);
        paper.setPaperHeight(148000);
        paper.setMarginLeft(10000);
        paper.setMarginTop(10000);
        paper.setEconomize(economize);
        ReportModel template = new ReportModel();
        template.setName("Sales bill");
        template.setR1PrintInfo(paper);
        template.getObjects().add(text("title", 0, 0, null, null, "Sales bill"));
        template.getObjects().add(text("billno", 0, 10000, "sal_bill", "billno", null));
        template.getObjects().add(text("customer", 60000, 10000, "bd_customer", "name", null));
        // The only formula holding &[pageTotal], which makes PageNumUtil.hasTotalWidget true for
        // this template.
        template.getObjects().add(text("total", 0, 20000, null, null, "&[Total &[pageTotal]]"));
        PictureObject picture = new PictureObject();
        picture.setId("logo");
        // Measured from the top margin, the 50 mm square logo spans y 0 to 50 mm. The lowest text
        // starts at 20 mm and ends at 26 mm, so every object stays inside the top 50 mm.
        picture.setX(140000);
        picture.setWidth(50000);
        picture.setHeight(50000);
        picture.setImageKey("logo");
        template.getObjects().add(picture);

        MainDataSource bill = new MainDataSource();
        bill.setDsName("sal_bill");
        bill.setFormId("sal_bill");
        RefDataSource customer = new RefDataSource();
        customer.setDsName("bd_customer");
        customer.setFormId("bd_customer");
        customer.setRefField("customer");
        // The customer source hangs off the bill source through its customer field. Both sources
        // also go into dsMap under the names the text objects use as datasource.
        bill.getAllRefDataSource().add(customer);
        Map<String, PrtDataSource> dsMap = new HashMap<>();
        dsMap.put("sal_bill", bill);
        dsMap.put("bd_customer", customer);

        RuntimeModel model = new RuntimeModel(template);
        // Primary keys run from 1 to n, so three bills give [1, 2, 3], matching the provider's
        // billNos.get(id - 1).
        model.setPkIds(IntStream.rangeClosed(1, billNos.size()).boxed().collect(Collectors.toList()));
        model.hookDataProvider(provider, dsMap);
        return model;
    }

    private static TextObject text(String id, int x, int y, String datasource, String bindField, String formula) {
        TextObject text = new TextObject();
        text.setId(id);
        text.setX(x);
        text.setY(y);
        text.setWidth(50000);
        text.setHeight(6000);
        text.setDatasource(datasource);
        text.setBindField(bindField);
        text.setFormulaData(formula);
        return text;
    }

    // Bill i has the number billNos[i - 1]; customers 101 and 102 alternate
    public static class ExampleDataProvider implements IPrintDataProvider {

        private final List<String> billNos;

        public ExampleDataProvider(List<String> billNos) {
            this.billNos = billNos;
        }

        public List<Map<String, Field>> getData(PrtDataSource ds, Object id) {
            Map<String, Field> row = new HashMap<>();
            row.put("id", new Field(id));
            if (ds instanceof MainDataSource) {
                // Id 2 gives bill number billNos[1] and customer 102, because odd ids map to 101
                // and even ids map to 102.
                row.put("billno", new Field(billNos.get((Integer) id - 1)));
                row.put("customer", new Field((Integer) id % 2 == 1 ? 101 : 102));
            } else {
                // Any other data source gets a name: Alpha Trading when the id equals Integer 101,
                // and Beta Supply otherwise.
                row.put("name", new Field(Integer.valueOf(101).equals(id) ? "Alpha Trading" : "Beta Supply"));
            }
            return Collections.singletonList(row);
        }

        public byte[] getImageByte(String imageKey) {
            // The key is ignored, so every picture gets the same 32 by 32 orange circle. Its
            // corners are transparent because the image has an alpha channel.
            BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.ORANGE);
            g.fillOval(0, 0, 32, 32);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        }
    }

    // Prints each job and the saved result as one JSON line, and keeps them
    public static class JsonClientService implements IClientService {

        /**
         * Public so that callers can inspect every serialized job and result after a run.
         */
        public final List<String> lines = new ArrayList<>();

        public int getCopyNum() {
            return 1;
        }

        public void savePrtResult(PrtAttach prtAttach) {
            print(prtAttach);
        }

        public void execute(CJob cJob) {
            print(cJob);
        }

        private void print(Object value) {
            lines.add(SerializationUtils.toJsonString(value));
            System.out.println(lines.get(lines.size() - 1));
        }
    }
}
