/*
 * Runs one browser session through a single TestNG class. setUp fills a MasterDto with report
 * settings, builds the report and starts Chrome. Before each test, newTest adds the method's name
 * and description to the same dto and opens a report entry. orderAShirt fills the local order page
 * and checks the result text. After each method, report hands the TestNG result to tearDown, and
 * finish flushes the report and closes the browser.
 */
package com.mirorex.example;

import java.io.File;
import java.lang.reflect.Method;

import org.openqa.selenium.By;
import org.testng.ITestResult;
import org.testng.annotations.AfterClass;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

import com.mirorex.MasterDto;
import com.mirorex.ReportsHelper;

/**
 * The library used as its users use it: a TestNG class that extends ReportsHelper. Run it from
 * the project's root with `bash .ci/setup-browser && mvn -B -Pexample test`; the report and its
 * screenshots land in ./extentReport/.
 */
public class ExampleTest extends ReportsHelper {

	/**
	 * setUp and newTest share this dto. The report-level attributes set once in setUp stay, while
	 * testCaseName and testCaseDescription are overwritten before every method.
	 */
	MasterDto masterDto = new MasterDto();

	@BeforeClass
	public void setUp() throws Exception {
		masterDto.setAttribute("reportName", "Example");
		masterDto.setAttribute("docTitle", "Mirorex example");
		masterDto.setAttribute("qaName", "Example QA");
		masterDto.setAttribute("hostName", "localhost");
		masterDto.setAttribute("testCaseCategory", SMOKE_CATEGORY);
		// getExtent is called after all five attributes are set, because it is given this dto.
		extentReports = getExtent(masterDto);
		// The browser start is logged under its own entry, since no test method has an entry yet.
		test = extentReports.createTest("Start the browser");
		startBrowser(test, "chrome");
	}

	@BeforeMethod
	public void newTest(Method method) throws Exception {
		masterDto.setAttribute("testCaseName", method.getName());
		masterDto.setAttribute("testCaseDescription", "Orders a shirt on the example page");
		// The returned entry replaces test, so the helper calls in the test method log under it.
		test = createTest(test, extentReports, masterDto);
	}

	@Test
	public void orderAShirt() throws Exception {
		// The page path is relative, so it resolves against the working directory. toURI turns it
		// into a file: URL the browser can open.
		navigateToURL(test, new File("example/com/mirorex/example/page.html").toURI().toString());
		generateLogWithSS(test, "Opened the order page");
		insertDataIntoField(driver.findElement(By.id("name")), "Alice");
		selectFromDropDownByVisibleText(driver.findElement(By.id("colour")), "Green");
		generateLogWithSS(test, "Typed the name and chose the colour");
		driver.findElement(By.id("order")).click();
		performAssert(test, "Order", "Ordered a Green shirt for Alice", driver.findElement(By.id("result")).getText());
	}

	@AfterMethod
	public void report(ITestResult result) throws Exception {
		tearDown(test, result);
	}

	/**
	 * alwaysRun makes this step run even when an earlier step of the class failed.
	 */
	@AfterClass(alwaysRun = true)
	public void finish() {
		extentReports.flush();
		driver.quit();
	}
}
