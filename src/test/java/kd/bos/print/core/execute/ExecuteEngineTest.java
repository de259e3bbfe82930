/*
 * Drives the print execute engine end to end through PrintExample.run for each output type
 * (client, png, clientpreview, pdf, xls), writing into a per-test temp folder and recording every
 * line sent to the client in a JsonClientService. Tests then read the results back: client lines
 * are parsed as JSON jobs, and files are opened with ImageIO, PDFBox or POI. Page limits are JVM
 * system properties, which the custom parameter lookup reads, so runClient sets one for a single
 * run and always clears it. JUnit creates a new instance for each test, so the client's recorded
 * lines start empty in every test.
 */
package kd.bos.print.core.execute;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.bos.exception.KDBizException;
import kd.bos.form.watermark.WaterMark;
import kd.bos.print.core.data.datasource.PrtDataSource;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.example.PrintExample;
import kd.bos.print.core.example.PrintExample.ExampleDataProvider;
import kd.bos.print.core.example.PrintExample.JsonClientService;
import kd.bos.print.core.exception.PrintException;
import kd.bos.svc.acl.AclAdapter;

class ExecuteEngineTest {

    /**
     * Three bills, matched by the same list given to ExampleDataProvider, so non-economized runs
     * produce three pages, sheets or files.
     */
    private static final List<String> BILLS = Arrays.asList("B001", "B002", "B003");

    /**
     * A fresh folder per test, so counts such as dir.list().length see only that test's output;
     * files from several runs in one test pile up and are told apart by task id.
     */
    @TempDir
    File dir;

    private final JsonClientService client = new JsonClientService();

    /**
     * Builds a model over the given bills and runs it; the returned task id names the output
     * files, such as taskId + "-3.png" or taskId + ".pdf".
     */
    private String run(String type, String pageNumType, boolean economize, List<String> bills) {
        return PrintExample.run(type, dir.getPath(), pageNumType, PrintExample.model(economize, bills, new ExampleDataProvider(bills)), client);
    }

    /**
     * clearProperty sits in finally, so a run that throws, as the memory-limit test expects, does
     * not leave the limit set for later tests in the same JVM.
     */
    private void runClient(String param, String value, String pageNumType) {
        System.setProperty(param, value);
        try {
            run("client", pageNumType, false, BILLS);
        } finally {
            System.clearProperty(param);
        }
    }

    /**
     * Every recorded line must be JSON or readTree throws; lines without jobName, such as the task
     * record at index 1, are dropped, leaving only print jobs in the order sent.
     */
    private static List<JsonNode> jobs(JsonClientService service) throws Exception {
        List<JsonNode> jobs = new ArrayList<>();
        for (String line : service.lines) {
            jobs.add(new ObjectMapper().readTree(line));
        }
        jobs.removeIf(job -> !job.has("jobName"));
        return jobs;
    }

    // jobName:pages:end of each job sent
    private static List<String> batches(JsonClientService service) throws Exception {
        // The page count is the size of /info/children; at() yields a missing node of size 0 when
        // there is none, so an empty end job shows as ":0:", and get("end") prints as true or
        // false.
        return jobs(service).stream().map(job -> job.get("jobName").asText() + ":" + job.at("/info/children").size() + ":" + job.get("end"))
                .collect(Collectors.toList());
    }

    /**
     * Three bills go out as one job of three pages whose end flag is true.
     */
    @Test
    void clientSendsBoundPagesCachesIdsAndSavesTheResult() throws Exception {
        RuntimeModel model = PrintExample.model(false, BILLS, new ExampleDataProvider(BILLS));
        model.setWaterMark(new WaterMark());
        model.getWaterMark().setText("DRAFT");
        String taskId = PrintExample.run("client", dir.getPath(), "1", model, client);

        assertEquals(List.of("Sales bill:3:true"), batches(client));
        JsonNode job = jobs(client).get(0);
        JsonNode page = job.at("/info/children/1/children");
        // Texts 4 to 7 in document order are the second page's title, bill number, customer and
        // total, so each page is expected to give exactly four text values before them.
        assertEquals(List.of("Sales bill", "B002", "Beta Supply", "Total 3"), job.findValuesAsText("text").subList(4, 8));
        assertEquals(28.35, page.at("/1/y").asDouble(), 0.01);
        assertEquals("宋体", page.at("/1/style/fontName").asText());
        // The fifth element of the second page is the image; its key and its bytes must match what
        // the provider returns for "logo".
        assertEquals("logo", page.at("/4/imgK").asText());
        assertArrayEquals(new ExampleDataProvider(BILLS).getImageByte("logo"), page.at("/4/img").binaryValue());
        assertEquals("DRAFT", job.at("/info/waterMark/text").asText());
        // The second line sent is the task record, carrying the model's form id, the client type
        // and status "A".
        assertEquals("{\"taskId\":\"" + taskId + "\",\"orgId\":1,\"appId\":null,\"userId\":2,\"formId\":\"sal_bill\",\"diskType\":\"disk\","
                + "\"extType\":\"client\",\"taskName\":\"Sales bill\",\"status\":\"A\"}", client.lines.get(1));
        // The task's primary keys, grouped by form id, are left in the "CachePrtRegion" cache
        // under "cPrintInfo" plus the task id; AclAdapter holds its caches in a static singleton,
        // so entries outlive the test, but the task id keeps keys apart.
        assertEquals("{\"sal_bill\":[1,2,3]}", AclAdapter.getCacheService().getDistributeSessionlessCache("CachePrtRegion").get("cPrintInfo" + taskId));
    }

    /**
     * Even with a maximum page size of 1, filling the total sends all three pages in a single job,
     * and each page shows "Total 3".
     */
    @Test
    void clientTotalFillsThePageTotalInBatchesTenTimesTheSize() throws Exception {
        runClient("ClientCaptain_MaxPageSize", "1", "2");
        assertEquals(List.of("Sales bill:3:true"), batches(client));
        assertEquals(3, jobs(client).get(0).findValuesAsText("text").stream().filter("Total 3"::equals).count());
        // Cleared so that only the empty run's lines are counted.
        client.lines.clear();
        run("client", "2", false, List.of());
        // With no bills a single "job-end" job with no pages and end true is still sent.
        assertEquals(List.of("job-end:0:true"), batches(client));
    }

    /**
     * Lines are not cleared between the two runs, so all four batches show. Size 2 splits three
     * pages into "Sales bill" (2, not ended) and "Sales bill-1" (1, ended); size 3 fits all three
     * in a job that is not ended, followed by an empty "job-end" job that is.
     */
    @Test
    void clientBatchesByMaxPageSizeAndEndsWithAnEmptyJobWhenNothingIsLeft() throws Exception {
        runClient("ClientCaptain_MaxPageSize", "2", "1");
        runClient("ClientCaptain_MaxPageSize", "3", "1");
        assertEquals(List.of("Sales bill:2:false", "Sales bill-1:1:true", "Sales bill:3:false", "job-end:0:true"), batches(client));
    }

    /**
     * A memory limit of one page with three pages to total fails with code "-1", and the limit
     * appears in the message.
     */
    @Test
    void clientTotalRefusesPagesOverTheMemoryLimit() {
        PrintException e = assertThrows(PrintException.class, () -> runClient("ClientCaptain_MaxMemoryPageSize", "1", "2"));
        assertEquals("-1", e.getCode());
        assertTrue(e.getMessage().contains("最大1页"), e.getMessage());
    }

    @Test
    void pngWritesAnImageAPageSizedFromThePaper() throws Exception {
        String taskId = run("png", "1", false, BILLS);
        assertEquals(3, dir.list().length);
        var image = ImageIO.read(new File(dir, taskId + "-3.png"));
        assertEquals(1191, image.getWidth());
        assertEquals(839, image.getHeight());
    }

    /**
     * Reads the first page written by a clientpreview run.
     */
    private byte[] firstPreviewPage(String pageNumType, List<String> bills) throws Exception {
        return Files.readAllBytes(new File(dir, run("clientpreview", pageNumType, false, bills) + "-1.png").toPath());
    }

    /**
     * Both page-number types give identical first-page bytes for three bills, while two bills give
     * different bytes, so the bill count reaches the drawn first page.
     */
    @Test
    void previewDrawsPagesWithTheTotalFilled() throws Exception {
        byte[] ofThree = firstPreviewPage("1", BILLS);
        assertArrayEquals(ofThree, firstPreviewPage("2", BILLS));
        assertFalse(Arrays.equals(ofThree, firstPreviewPage("1", BILLS.subList(0, 2))));
    }

    /**
     * 101 bills without economizing are cut to 100 files. The economized run of 202 bills then
     * adds 101 files to reach 201, two bills a paper, so that run is not cut at 100.
     */
    @Test
    void previewWritesAtMostTheMaxPagesUnlessEconomized() {
        List<String> bills = IntStream.rangeClosed(1, 202).mapToObj(i -> "B" + i).collect(Collectors.toList());
        run("clientpreview", "1", false, bills.subList(0, 101));
        assertEquals(100, dir.list().length);
        run("clientpreview", "1", true, bills);
        assertEquals(201, dir.list().length);
    }

    /**
     * Extracts text one page at a time (pages are 1-based) and collapses whitespace to single
     * spaces, so checks ignore line breaks; try-with-resources closes the document.
     */
    private List<String> pdfPages(String pageNumType, boolean economize) throws Exception {
        try (PDDocument pdf = Loader.loadPDF(new File(dir, run("pdf", pageNumType, economize, BILLS) + ".pdf"))) {
            List<String> pages = new ArrayList<>();
            PDFTextStripper stripper = new PDFTextStripper();
            for (int i = 1; i <= pdf.getNumberOfPages(); i++) {
                stripper.setStartPage(i);
                stripper.setEndPage(i);
                pages.add(stripper.getText(pdf).replaceAll("\\s+", " "));
            }
            return pages;
        }
    }

    /**
     * Without the total, the third page holds B003 with its customer; with the total filled, each
     * of the three pages reads "Total 3" and no unresolved "&[" marker is left.
     */
    @Test
    void pdfDrawsAPagePerBillAndOnDiskStampsTheTotalOnEach() throws Exception {
        assertTrue(pdfPages("1", false).get(2).contains("B003 Alpha Trading"));
        List<String> pages = pdfPages("2", false);
        assertEquals(3, pages.size());
        pages.forEach(page -> assertTrue(page.contains("Total 3") && !page.contains("&["), page));
    }

    /**
     * Economizing puts B001 and B002 on the first paper and B003 on the second; the total counts
     * papers, not bills, so it reads 2.
     */
    @Test
    void economizedPdfSharesPapersAndCountsThemForTheTotal() throws Exception {
        List<String> pages = pdfPages("2", true);
        assertEquals(2, pages.size());
        assertTrue(pages.get(0).matches(".*B001.*Total 2.*B002.*Total 2.*"), pages.get(0));
        assertTrue(pages.get(1).contains("B003"), pages.get(1));
    }

    /**
     * One sheet per page; on the second sheet the title fills row 0, cell 0, and row 1 holds the
     * bill number and customer in cells 0 and 1.
     */
    @Test
    void xlsWritesASheetAPageWithTextsInRowsByYAndCellsByX() throws Exception {
        try (HSSFWorkbook workbook = new HSSFWorkbook(Files.newInputStream(new File(dir, run("xls", "1", false, BILLS) + ".xls").toPath()))) {
            assertEquals(3, workbook.getNumberOfSheets());
            HSSFSheet sheet = workbook.getSheetAt(1);
            assertEquals("Sales bill", sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals("B002", sheet.getRow(1).getCell(0).getStringCellValue());
            assertEquals("Beta Supply", sheet.getRow(1).getCell(1).getStringCellValue());
        }
    }

    /**
     * The provider's getData throws the given Throwable through sneak, so checked exceptions and
     * Errors reach the engine undeclared; assertThrows accepts any RuntimeException subclass and
     * hands it back for identity checks.
     */
    private Throwable failWith(Throwable failure) {
        ExampleDataProvider provider = new ExampleDataProvider(BILLS) {
            @Override
            public List<Map<String, Field>> getData(PrtDataSource ds, Object id) {
                return ExecuteEngineTest.<RuntimeException>sneak(failure);
            }
        };
        return assertThrows(RuntimeException.class,
                () -> PrintExample.run("client", dir.getPath(), "1", PrintExample.model(false, BILLS, provider), client));
    }

    /**
     * The cast to E is erased at run time, so the original Throwable is thrown unchanged, while E
     * inferred as RuntimeException spares callers any throws clause; the return type lets it stand
     * as a return expression.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> List<Map<String, Field>> sneak(Throwable failure) throws E {
        throw (E) failure;
    }

    /**
     * The life taken before the run ends up stopped, and get() then returns a new one. The last
     * line sent is still the finished task record. A KDBizException is rethrown as is, even when
     * wrapped in an ExecutionException, while an Error becomes a PrintException with code "-1" and
     * the Error's message.
     */
    @Test
    void failuresStopTheLifeAndAreRethrownAfterFinishAndRelease() {
        ExecuteLife life = ExecuteLife.get();
        KDBizException noBill = new KDBizException("no bill");
        assertSame(noBill, failWith(noBill));
        assertTrue(life.isStop());
        assertNotSame(life, ExecuteLife.get());
        assertTrue(client.lines.get(client.lines.size() - 1).contains("\"status\":\"A\""));

        assertSame(noBill, failWith(new ExecutionException(noBill)));
        PrintException e = (PrintException) failWith(new Error("boom"));
        assertEquals("-1", e.getCode());
        assertEquals("boom", e.getMessage());
    }
}
