/*
 * Runs the same browser scenarios as the class-family test, but through ReportsHelper. The report
 * and each method's entry are configured from one shared MasterDto, and the shared test page is
 * reloaded before every method. On top of that it tests ScreenShotHelper directly: the timestamp
 * format, the default and custom folders, full-page stitching, and element crops in folders that
 * don't exist yet. It also checks that every PNG the flushed report links to resolves to a real
 * file next to the report. The "out" element's text is the page's record of events seen, and the
 * assertions compare it in order.
 */
package com.mirorex;

import static org.testng.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.Select;
import org.testng.ITestResult;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/** The helper family (GenericHelper, ReportsHelper, ScreenShotHelper), used as its users do: by extending ReportsHelper. */
public class HelperFamilyTest extends ReportsHelper {

	/**
	 * Report-level attributes are set once in startChrome. testCaseName and testCaseDescription
	 * are overwritten in openPage before each method.
	 */
	MasterDto dto = new MasterDto();

	@BeforeClass
	public void startChrome() throws Exception {
		dto.setAttribute("reportName", "HelperFamily");
		dto.setAttribute("docTitle", "Helper family");
		dto.setAttribute("qaName", "QA");
		dto.setAttribute("hostName", "localhost");
		dto.setAttribute("testCaseCategory", SMOKE_CATEGORY);
		// getExtent runs after all five attributes are set, since it is given this dto.
		extentReports = getExtent(dto);
		test = extentReports.createTest("startChrome");
		assertNotNull(startBrowser(test, "chrome"));
	}

	@BeforeMethod
	public void openPage(Method method) throws Exception {
		dto.setAttribute("testCaseName", method.getName());
		dto.setAttribute("testCaseDescription", "runs " + method.getName());
		// The returned entry replaces test, so the method's steps are logged under it.
		test = createTest(test, extentReports, dto);
		driver.get(TestSupport.PAGE);
	}

	@AfterClass(alwaysRun = true)
	public void quit() {
		extentReports.flush();
		// alwaysRun lets this run after a failed start, so driver is checked before quit.
		if (driver != null) {
			driver.quit();
		}
	}

	WebElement el(String id) {
		return driver.findElement(By.id(id));
	}

	String out() {
		return el("out").getText();
	}

	@Test
	public void startBrowserRefusesEmptyAndReportsUnknownNames() throws Exception {
		assertNull(startBrowser(test, ""));
		assertNull(startBrowser(test, null));
		assertNull(startBrowser(test, "opera"));
		assertTrue(TestSupport.logs(test).contains("Invalid browser name"));
	}

	@Test
	public void navigateToURLOpensAndLogsThePage() throws Exception {
		driver.get("about:blank");
		navigateToURL(test, TestSupport.PAGE);
		assertEquals(driver.getTitle(), "Mirorex test page");
		assertTrue(TestSupport.logs(test).contains(TestSupport.PAGE));
	}

	@Test
	public void dropdowns() throws Exception {
		selectFromDropDownByVisibleText(el("single"), "Two");
		assertEquals(new Select(el("single")).getFirstSelectedOption().getText(), "Two");
		deselectAllFromDropDown(el("multi"));
		assertTrue(new Select(el("multi")).getAllSelectedOptions().isEmpty());
		// Selenium's Select.deselectAll throws UnsupportedOperationException on a select that
		// doesn't allow multiple choices, and here it is expected to propagate.
		expectThrows(UnsupportedOperationException.class, () -> deselectAllFromDropDown(el("single")));
	}

	@Test
	public void dragAndDrop() {
		performDragDrop(el("drag"), el("drop"));
		assertEquals(out(), "dropped;");
	}

	@Test
	public void mouseActions() throws Exception {
		performMouseHoverAction(el("hover"));
		doubleClickOn(el("dbl"));
		expandAndClickAllTabs(el("menu"));
		assertEquals(out(), "hover;dblclick;click;context;");
	}

	@Test
	public void scrolling() {
		performScrolling(0, 500);
		assertEquals(TestSupport.scrollY(driver), 500L);
		// scrollToTargetElement is this family's counterpart of scrollingTillWebElement, and it
		// must bring the page past 2000 px.
		scrollToTargetElement(el("bottom"));
		assertTrue(TestSupport.scrollY(driver) > 2000, "scrolled to " + TestSupport.scrollY(driver));
	}

	@Test
	public void framesAlertsAndTabs() {
		switchToFrame(0);
		assertEquals(driver.findElement(By.id("inner")).getText(), "inside");
		switchBackToDefaultContent();
		el("confirm").click();
		// In this family, confirmAlertPopup accepts the confirm and gives "confirm=true;".
		confirmAlertPopup();
		el("confirm").click();
		dismissAlertPopup();
		assertEquals(out(), "confirm=true;confirm=false;");

		String parent = driver.getWindowHandle();
		switchToTabs();
		// With one window open, switchToTabs is expected to leave the focus where it was. This is
		// checked before the click opens a second window.
		assertEquals(driver.getWindowHandle(), parent, "with one window the focus stays");
		el("tab").click();
		switchToTabs();
		assertEquals(driver.getWindowHandles().size(), 2);
		assertNotEquals(driver.getWindowHandle(), parent);
		driver.close();
		driver.switchTo().window(parent);
	}

	@Test
	public void typingWithoutJavaScript() throws Exception {
		insertDataIntoField(el("name"), "new");
		assertEquals(el("name").getAttribute("value"), "new");
		performSearchAction(el("name"), el("go"), "er");
		pressEnterAndTab(el("name"));
		assertEquals(driver.switchTo().activeElement().getAttribute("id"), "go");
		ClearAndsendKeysAndEnter(el("name"), "abc");
		// Trace: performSearchAction appends "er" to "new" and clicks go. pressEnterAndTab fires
		// Enter, then the field is cleared and "abc" is entered.
		assertEquals(out(), "go=newer;enter:name=newer;enter:name=abc;");
	}

	@Test
	public void typingWithJavaScript() throws Exception {
		clearAndSendKeysWithjavascriptExecutor(el("name"), "js");
		assertEquals(el("name").getAttribute("value"), "js");
		clickWithjavascriptExecutor(el("go"));
		sendKeysAndEnterWithWait(el("other"), "k");
		filterActions(el("menu"), el("other"), "f");
		// filterActions adds "enter:other=k;click;enter:other=kf;", so it acts on both elements it
		// is given.
		assertEquals(out(), "go=js;enter:other=k;enter:other=k;click;enter:other=kf;");
	}

	@Test
	public void todaysDateEntry() throws Exception {
		sendCurrentDateToField(el("other"), "dd/MM/yyyy");
		assertEquals(out(), "enter:other=" + LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + ";");
	}

	@Test
	public void fieldChecks() throws Exception {
		WebElement stale = el("out");
		assertTrue(elementPresent(stale));
		driver.navigate().refresh();
		assertFalse(elementPresent(stale));
		assertTrue(isFieldEditable(el("name")));
		assertFalse(isFieldEditable(el("ro")));
		assertFalse(isFieldEditable(el("dis")));
		assertEquals(convertStringToDouble(el("num")), 12.5);
		// The name field's text is not a number, so the parse error propagates as
		// NumberFormatException.
		expectThrows(NumberFormatException.class, () -> convertStringToDouble(el("name")));
		compareStrings("same", "same");
		expectThrows(AssertionError.class, () -> compareStrings("one", "other"));
	}

	@Test
	public void viewportScreenshotsInDefaultAndCustomFolders() throws Exception {
		ScreenShotHelper shots = new ScreenShotHelper();
		String stamp = timestamp();
		// The stamp has two digits, a word of letters (\p{L} accepts any locale's letters), four
		// digits, an underscore, three two-digit groups and three digits, joined by dashes.
		assertTrue(stamp.matches("\\d{2}-\\p{L}+-\\d{4}_\\d{2}-\\d{2}-\\d{2}-\\d{3}"), stamp);
		String byName = shots.generateScreenShot("byName");
		// The one-argument form adds its own timestamp and saves under SCREENSHOT_PATH.
		assertTrue(byName.startsWith(SCREENSHOT_PATH) && new File(byName).isFile(), byName);
		assertTrue(new File(shots.generateScreenShot("stamped", stamp)).isFile());
		String custom = shots.generateScreenShot("custom", stamp, "customShots/");
		// The custom folder is joined with no added separator: "customShots/" + "SS_custom" +
		// stamp + ".png".
		assertEquals(custom, "customShots/SS_custom" + stamp + ".png");
		assertTrue(new File(custom).isFile());
	}

	@Test
	public void fullPageAndElementCapturesMakeTheirFolder() throws Exception {
		// Deleting the folder makes both the full-page and the element capture create it
		// themselves.
		FileUtils.deleteDirectory(new File("freshShots"));
		ScreenShotHelper shots = new ScreenShotHelper();
		String stamp = timestamp();
		BufferedImage page = ImageIO.read(new File(shots.generateAshot("page", stamp, "freshShots/")));
		// A height over 3000 px shows that viewport pasting stitched several viewports together.
		assertTrue(page.getHeight() > 3000, "the whole page, " + page.getHeight() + " px high");
		WebElement menu = el("menu");
		BufferedImage element = ImageIO.read(new File(shots.generateElementScreenshot(menu, "menu", stamp, "freshShots/")));
		assertEquals(element.getWidth(), menu.getSize().getWidth());
		WebElement bottom = el("bottom");
		// The bottom element starts out of view, so its crop works only because the capture first
		// scrolls it into the viewport.
		BufferedImage below = ImageIO.read(new File(shots.generateElementScreenshot(bottom, "bottom", stamp, "freshShots/")));
		assertEquals(below.getHeight(), bottom.getSize().getHeight());
	}

	@Test
	public void reportLogsStepsWithScreenshotsThatResolve() throws Exception {
		generateLog(test, "plain step");
		generateLogWithSS(test, "step with screenshot");
		generateLogWithAshot(test, "full page step");
		generateElementScreenshot(test, el("bottom"), "element step");
		onTestSuccess(test, "passed step");
		onTestSkipped(test, "skipped step");
		onTestFailure(test, "failed step");
		performAssert(test, "Title", "Mirorex test page", driver.getTitle());
		performAssert(test, "Title", "Other", driver.getTitle());
		// One failed assertion makes the whole entry's status fail, even though passing steps were
		// logged.
		assertEquals(test.getStatus().toString(), "fail");
		// Nine report calls are made, and eight of them are expected to attach a screenshot.
		assertEquals(TestSupport.screenshots(test).size(), 8);

		extentReports.flush();
		File report = TestSupport.newestReport("HelperFamily_");
		String html = TestSupport.read(report);
		for (String step : new String[] { "plain step", "step with screenshot", "full page step", "element step",
				"passed step", "skipped step", "failed step",
				"<b>Expected Title : <b/>Other<br/><b>Actual Title : <b/>Mirorex test page" }) {
			assertTrue(html.contains(step), step);
		}
		// Each src='...png' path in the HTML is resolved against the report's folder and must be a
		// file. At least the eight attached images must be found.
		Matcher images = Pattern.compile("src='([^']+\\.png)'").matcher(html);
		int found = 0;
		for (; images.find(); found++) {
			assertTrue(new File(report.getParentFile(), images.group(1)).isFile(), images.group(1));
		}
		assertTrue(found >= 8, found + " images");
	}

	@Test
	public void tearDownLogsTheTestNGResult() throws Exception {
		tearDown(test, TestSupport.result(ITestResult.SUCCESS, "passingCase", null));
		tearDown(test, TestSupport.result(ITestResult.SKIP, "skippedCase", new RuntimeException("skip reason")));
		tearDown(test, TestSupport.result(ITestResult.SKIP, "dependentCase", null));
		tearDown(test, TestSupport.result(ITestResult.FAILURE, "failingCase", new AssertionError("boom")));
		String logs = TestSupport.logs(test);
		assertTrue(logs.contains("passingCase") && logs.contains("CASE SKIPPED IS skippedCase") && logs.contains("CASE FAILED IS failingCase")
				&& logs.contains("CASE SKIPPED IS dependentCase"));
		assertTrue(logs.contains("boom") && logs.contains("skip reason"));
		// Each of the four tearDown calls is expected to attach one screenshot, including the skip
		// with no throwable.
		assertEquals(TestSupport.screenshots(test).size(), 4);
	}
}
