/*
 * Tests the Reports class family through one Chrome session shared by every test method.
 * startChrome builds the report with GetExtent and starts the browser. Before each test, openPage
 * opens a report entry for the method and reloads the shared test page, so each test starts from a
 * fresh page. The tests drive elements by id and read the "out" element, whose text collects a
 * semicolon-terminated record of the events the page saw. Log and screenshot checks read the
 * current entry back through TestSupport, and quit flushes the report.
 */
package com.mirorex;

import static org.testng.Assert.*;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.Select;
import org.testng.ITestResult;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/** The class family (GenericClass, Reports), used as its users do: by extending Reports. */
public class ClassFamilyTest extends Reports {

	@BeforeClass
	public void startChrome() throws Exception {
		// This family takes only a name here, not a MasterDto like the helper family's getExtent.
		extentReports = GetExtent("QA");
		test = extentReports.createTest("startChrome");
		// The capitalised "Chrome" is expected to start a browser and return a non-null result.
		assertNotNull(startBrowser(test, "Chrome"));
	}

	@BeforeMethod
	public void openPage(Method method) throws Exception {
		// functionalCategory is the lower-camel constant from GlobalConstants. Assigning the
		// result to test makes later log calls go to this method's entry.
		test = createTest(test, extentReports, method.getName(), "runs " + method.getName(), functionalCategory);
		// Reloading clears the "out" record and the scroll position, so each expected string
		// starts with the test's own first event.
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
		// Empty, null and unknown names are each expected to give null. At least one of these
		// calls must log "Invalid browser name".
		assertNull(startBrowser(test, ""));
		assertNull(startBrowser(test, null));
		assertNull(startBrowser(test, "opera"));
		assertTrue(TestSupport.logs(test).contains("Invalid browser name"));
	}

	@Test
	public void navigateToURLOpensAndLogsThePage() throws Exception {
		// openPage already loaded the same page. Leaving it first means the title check proves
		// navigateToURL did the navigation.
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
		// The expected record shows the order: hover, then double-click, then
		// expandAndClickAllTabs giving both a click and a context event.
		expandAndClickAllTabs(el("menu"));
		assertEquals(out(), "hover;dblclick;click;context;");
	}

	@Test
	public void scrolling() {
		performScrolling(0, 500);
		// scrollY returns a long, so the expected value is written as 500L.
		assertEquals(TestSupport.scrollY(driver), 500L);
		scrollingTillWebElement(el("bottom"));
		// The bottom element lies more than 2000 px down. The failure message shows where the page
		// actually stopped.
		assertTrue(TestSupport.scrollY(driver) > 2000, "scrolled to " + TestSupport.scrollY(driver));
	}

	@Test
	public void framesAlertsAndTabs() {
		switchToFrame(0);
		assertEquals(driver.findElement(By.id("inner")).getText(), "inside");
		// Switching back to the default content is needed before the outer page's elements can be
		// found again.
		switchBackToDefaultContent();
		el("confirm").click();
		acceptAlertPopup();
		el("confirm").click();
		dismissAlertPopup();
		// Accepting and then dismissing the same confirm gives "confirm=true;" and then
		// "confirm=false;".
		assertEquals(out(), "confirm=true;confirm=false;");

		String parent = driver.getWindowHandle();
		el("tab").click();
		switchToTabs();
		assertEquals(driver.getWindowHandles().size(), 2);
		assertNotEquals(driver.getWindowHandle(), parent);
		// Closing the new tab and returning to the parent leaves the shared session with one
		// window for later tests.
		driver.close();
		driver.switchTo().window(parent);
	}

	@Test
	public void typingWithoutJavaScript() throws Exception {
		insertDataIntoField(el("name"), "new");
		performSearchActions(el("name"), el("go"), "er");
		pressEnterAndTab(el("name"));
		assertEquals(driver.switchTo().activeElement().getAttribute("id"), "go");
		ClearAndsendKeysAndEnter(el("name"), "abc");
		// Trace: "new" is typed with no event. performSearchActions appends "er" and clicks go
		// ("go=newer"). pressEnterAndTab fires Enter ("enter:name=newer") and moves focus to go.
		// ClearAndsendKeysAndEnter replaces the text with "abc".
		assertEquals(out(), "go=newer;enter:name=newer;enter:name=abc;");
	}

	@Test
	public void typingWithJavaScript() throws Exception {
		clearAndSendKeysWithjavascriptExecutor(el("name"), "js");
		assertEquals(el("name").getAttribute("value"), "js");
		clickWithjavascriptExecutor(el("go"));
		sendKeysAndEnterWithWait(el("other"), "k");
		filterActions(el("menu"), el("other"), "f");
		// Trace: the JavaScript click gives "go=js", and sendKeysAndEnterWithWait gives
		// "enter:other=k". filterActions then adds "enter:other=k;click;enter:other=kf;", so it
		// acts on both elements.
		assertEquals(out(), "go=js;enter:other=k;enter:other=k;click;enter:other=kf;");
	}

	@Test
	public void todaysDateEntry() throws Exception {
		sendCurrentDateToField(el("other"), "dd/MM/yyyy");
		// The expected date is built with the same pattern the field was sent.
		assertEquals(out(), "enter:other=" + LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + ";");
	}

	@Test
	public void fieldChecks() throws Exception {
		WebElement stale = el("out");
		assertTrue(elementPresent(stale));
		driver.navigate().refresh();
		// After the refresh the old reference is stale, and elementPresent is expected to report
		// false rather than throw.
		assertFalse(elementPresent(stale));
		assertTrue(isFieldEditable(el("name")));
		assertFalse(isFieldEditable(el("ro")));
		assertFalse(isFieldEditable(el("dis")));
		assertEquals(convertStringToDouble(el("num")), 12.5);
		// compareStrings reports a mismatch by throwing AssertionError.
		expectThrows(AssertionError.class, () -> compareStrings("one", "other"));
	}

	@Test
	public void viewportScreenshot() throws Exception {
		String stamp = timestamp();
		String path = generateScreenShot("view", stamp);
		// In this family the viewport capture is expected under extentReportSSPath, not under
		// ScreenShotHelper's SCREENSHOT_PATH.
		assertTrue(path.startsWith(extentReportSSPath) && new File(path).isFile(), path);
	}

	@Test
	public void failureInAFreshFolderAttachesAFullPageScreenshot() throws Exception {
		// The folder is deleted first, so the check shows that onTestFailure creates it when
		// needed.
		FileUtils.deleteDirectory(new File(screenShotPath));
		onTestFailure(test, "failed step");
		String attached = TestSupport.screenshots(test).get(0);
		// As the report's browser resolves it: lexically, from ./extentReport/
		assertTrue(Paths.get(reportPath, attached).normalize().toFile().isFile(), attached);
		assertTrue(new File(generateAshot("page")).isFile());
	}

	@Test
	public void reportLogsStepsWithScreenshots() throws Exception {
		generateLog(test, "plain step");
		generateLogWithSS(test, "step with screenshot");
		onTestSuccess(test, "passed step");
		performAssert(test, "Title", "Mirorex test page", driver.getTitle());
		// Four report calls are made, and three of them are expected to attach a screenshot.
		assertEquals(TestSupport.screenshots(test).size(), 3);
		extentReports.flush();
		// Flushing first writes the HTML. The file is then looked up by the reportName + "_"
		// prefix.
		String html = TestSupport.read(TestSupport.newestReport(reportName + "_"));
		for (String step : new String[] { "plain step", "step with screenshot", "passed step",
				"<b>Expected Title : <b/>Mirorex test page<br/><b>Actual Title : <b/>Mirorex test page" }) {
			assertTrue(html.contains(step), step);
		}
	}

	@Test
	public void tearDownLogsTheTestNGResult() throws Exception {
		// Each tearDown call is expected to attach one screenshot, four in all. The skip without a
		// throwable is still logged as skipped.
		tearDown(test, TestSupport.result(ITestResult.SUCCESS, "passingCase", null));
		tearDown(test, TestSupport.result(ITestResult.SKIP, "skippedCase", new RuntimeException("skip reason")));
		tearDown(test, TestSupport.result(ITestResult.SKIP, "dependentCase", null));
		tearDown(test, TestSupport.result(ITestResult.FAILURE, "failingCase", new AssertionError("boom")));
		String logs = TestSupport.logs(test);
		assertTrue(logs.contains("passingCase") && logs.contains("CASE SKIPPED IS skippedCase") && logs.contains("CASE FAILED IS failingCase")
				&& logs.contains("CASE SKIPPED IS dependentCase"));
		assertTrue(logs.contains("boom") && logs.contains("skip reason"));
		assertEquals(TestSupport.screenshots(test).size(), 4);
	}
}
