/*
 * Checks three runtime-model rules. First, hooking a data provider builds data visitors from named
 * data sources, and beginInit re-parameterises each source for the bill the main visitor is on.
 * Second, importing a designer text object copies every one of its fields into the widget. Third,
 * render elements compare equal by class, with images also by key and border. The first test
 * registers sources through ds() into dsMap, which hookDataProvider receives, then steps the main
 * visitor with next() and calls beginInit after each step.
 */
package kd.bos.print.core.execute;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.print.core.data.MainDataVisitor;
import kd.bos.print.core.data.R1PDataVisitor;
import kd.bos.print.core.data.datasource.CustomDataSource;
import kd.bos.print.core.data.datasource.MainDataSource;
import kd.bos.print.core.data.datasource.PrtDataSource;
import kd.bos.print.core.data.datasource.RefDataSource;
import kd.bos.print.core.data.datasource.WorkflowDataSource;
import kd.bos.print.core.example.PrintExample.ExampleDataProvider;
import kd.bos.print.core.execute.importer.impl.R1PText_D2W;
import kd.bos.print.core.execute.qrender.CImage;
import kd.bos.print.core.execute.qrender.CLabel;
import kd.bos.print.core.model.designer.ReportModel;
import kd.bos.print.core.model.designer.TextObject;
import kd.bos.print.core.plugin.AbstractPrintPlugin;
import kd.bos.print.core.plugin.PrintPluginProxy;

class ModelRulesTest {

    /**
     * Name-to-source map given to hookDataProvider; only sources passed through ds() are in it.
     */
    private final Map<String, PrtDataSource> dsMap = new HashMap<>();

    /**
     * Names the source and registers it under that name, returning it typed for further setup.
     */
    private <T extends PrtDataSource> T ds(T ds, String name) {
        ds.setDsName(name);
        dsMap.put(name, ds);
        return ds;
    }

    @Test
    void beginInitParameterisesEachDataSourceForTheCurrentBill() {
        MainDataSource bill = ds(new MainDataSource(), "sal_bill");
        bill.setFormId("sal_bill");
        RefDataSource customer = ds(new RefDataSource(), "bd_customer");
        customer.setFormId("bd_customer");
        customer.setRefField("customer");
        bill.getAllRefDataSource().add(customer);
        // The entry source is reached only as a child of the bill, not through dsMap, yet resolves
        // to the main visitor.
        PrtDataSource entry = new PrtDataSource();
        entry.setDsName("entry");
        bill.getChildrenDs().add(entry);
        CustomDataSource custom = ds(new CustomDataSource(), "custom");
        // After beginInit this source reports form id "bd_customer" and business key 100 + the
        // bill's id; byBill, given no form id, gets "sal_bill" and the bill's id.
        WorkflowDataSource byCustomer = ds(new WorkflowDataSource(), "wf_customer");
        byCustomer.setFormId("bd_customer.audit");
        WorkflowDataSource byBill = ds(new WorkflowDataSource(), "wf_bill");

        List<Map<String, R1PDataVisitor>> seen = new ArrayList<>();
        RuntimeModel model = new RuntimeModel(new ReportModel());
        // The plugin records every visitor map passed to initDataVisitor, so the test can check
        // the main visitor in the first one.
        model.setPluginProxy(new PrintPluginProxy(List.of(new AbstractPrintPlugin() {
            @Override
            public void initDataVisitor(Map<String, R1PDataVisitor> dataVisitors) {
                seen.add(dataVisitors);
            }
        })));
        // Must be mutable: model.clear() empties this very list, as the last assertion checks.
        List<Object> pkIds = new ArrayList<>(List.of(1, 2));
        model.setPkIds(pkIds);
        model.hookDataProvider(new ExampleDataProvider(List.of("B001", "B002")), dsMap);

        MainDataVisitor main = (MainDataVisitor) model.getDataVisitor("sal_bill");
        assertSame(main, model.getDataVisitor("entry"));
        assertSame(main, seen.get(0).get("sal_bill"));
        // The id counts bills from 1 in step with next(). For bill 2, the custom source has pkId
        // 2, the customer is "Beta Supply", and the keys are "102" and "2".
        for (int id = 1; main.next(); id++) {
            model.beginInit();
            assertEquals(id, custom.getPkId());
            assertSame(main.getDataRow(), custom.getMainDataRow());
            assertEquals(id == 1 ? "Alpha Trading" : "Beta Supply", model.getDataVisitor("bd_customer").getField("name").getValue());
            assertEquals("bd_customer", byCustomer.getFormId());
            assertEquals(String.valueOf(100 + id), byCustomer.getBusinessKey());
            assertEquals("sal_bill", byBill.getFormId());
            assertEquals(String.valueOf(id), byBill.getBusinessKey());
        }
        // After the loop the sources keep the last bill's values.
        assertEquals("2", byBill.getBusinessKey());
        assertTrue(model.getImageByte("logo").length > 0);
        model.clear();
        assertNull(model.getReportModel());
        assertTrue(pkIds.isEmpty());
    }

    @Test
    void textImportCopiesPositionAndEveryTextAndAnchorProperty() throws Exception {
        TextObject design = new TextObject();
        int value = 0;
        for (Class<?> type = TextObject.class; type != Object.class; type = type.getSuperclass()) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                field.setAccessible(true);
                field.set(design, field.getType() == boolean.class ? (Object) true : field.getType() == int.class ? (Object) (++value) : field.getName());
            }
        }
        ObjectMapper mapper = new ObjectMapper();
        // Both objects are serialized by their fields; every entry of the design's JSON must
        // appear unchanged in the widget's, while the widget may carry extra entries.
        Map<?, ?> widget = mapper.readValue(SerializationUtils.toJsonString(new R1PText_D2W().importNode(design)), Map.class);
        assertTrue(widget.entrySet().containsAll(mapper.readValue(SerializationUtils.toJsonString(design), Map.class).entrySet()), widget.toString());
    }

    /**
     * The image data is random, so equal() has to ignore it for two images with the same key and
     * border to match.
     */
    private static CImage image(String key, String border) {
        CImage image = new CImage();
        image.setImgK(key);
        image.setBorder(border);
        image.setImg(String.valueOf(Math.random()));
        return image;
    }

    /**
     * Differing keys or borders and a null argument make images unequal; two labels match despite
     * different texts, and a label never matches an image.
     */
    @Test
    void renderElementsEqualByClassAndImagesByKeyScaleAndBorder() {
        CImage image = image("k", "1");
        assertTrue(image.equal(image("k", "1")));
        assertFalse(image.equal(image("j", "1")));
        assertFalse(image.equal(image("k", "2")));
        assertFalse(image.equal(null));
        CLabel label = new CLabel();
        label.setText("a");
        assertTrue(label.equal(new CLabel()));
        assertFalse(label.equal(image));
    }
}
