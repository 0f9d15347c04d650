/*
 * Builds an Extent HTML report of test results with screenshots taken through the inherited
 * Selenium driver. getExtent creates the report and createTest adds one test entry to it. The
 * logging methods then record pass, fail, skip or info steps on that entry, and most of them save
 * a screenshot under EXTENT_REPORT_SS_PATH and attach it by that path prefixed with concate.
 * tearDown turns a finished TestNG result into the same kind of entries. Nothing here calls flush,
 * and ExtentReports writes the HTML file only when flush is called.
 */
package com.mirorex;

import com.aventstack.extentreports.ExtentReports;
import com.aventstack.extentreports.ExtentTest;
import com.aventstack.extentreports.MediaEntityBuilder;
import com.aventstack.extentreports.Status;
import com.aventstack.extentreports.markuputils.ExtentColor;
import com.aventstack.extentreports.markuputils.MarkupHelper;
import com.aventstack.extentreports.reporter.ExtentHtmlReporter;
import com.aventstack.extentreports.reporter.configuration.ChartLocation;
import com.aventstack.extentreports.reporter.configuration.Theme;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.Point;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Locatable;
import org.testng.ITestResult;
import org.testng.asserts.SoftAssert;

import ru.yandex.qatools.ashot.AShot;
import ru.yandex.qatools.ashot.Screenshot;
import ru.yandex.qatools.ashot.shooting.ShootingStrategies;

public class ReportsHelper  extends GenericHelper {

	/**
	 * Static, so one value is shared by every instance; the methods here take the test and report
	 * as parameters instead of reading these fields.
	 */
	public static ExtentTest test;
	public static ExtentReports extentReports;
	public static ExtentHtmlReporter htmlReporter; 
	ScreenShotHelper ss=new ScreenShotHelper();
	// Prefix prepended to screenshot paths attached to the report: "." turns
	// "./extentReport/screenshot/SS_x.png" into "../extentReport/screenshot/SS_x.png", which
	// resolves from the report file in ./extentReport/.
	public String concate=".";
	SoftAssert asert=new SoftAssert();
	
	/**
	 * Each call builds a separate report whose file name gets a timestamp suffix, for example
	 * reportName "Smoke" gives REPORT_PATH + "Smoke_<timestamp>.html". The name, title, QA name
	 * and host name all come from masterDto attributes.
	 */
	public ExtentReports getExtent(MasterDto masterDto) throws Exception{
		String reportName = masterDto.getAttributeValue("reportName");
		String docTitle = masterDto.getAttributeValue("docTitle");
		String repName=reportName+"_"+timestamp()+".html";
		ExtentReports extent = new ExtentReports();
		// This local reporter is the one attached below; the static htmlReporter field is left
		// untouched.
		ExtentHtmlReporter htmlReporter = new ExtentHtmlReporter(REPORT_PATH+repName);
		htmlReporter.config().setDocumentTitle(docTitle); 
		htmlReporter.config().setReportName(reportName);
		htmlReporter.config().setChartVisibilityOnOpen(true);
		htmlReporter.config().setTestViewChartLocation(ChartLocation.TOP);
		htmlReporter.config().setTheme(Theme.STANDARD);
		htmlReporter.config().setTimeStampFormat("EEEE, MMMM dd, yyyy, hh:mm a '('zzz')'");
		extent.attachReporter(htmlReporter);
		extent.setSystemInfo("QA Name", masterDto.getAttributeValue("qaName"));
		extent.setSystemInfo("HostName", masterDto.getAttributeValue("hostName"));
		extent.setSystemInfo("OS","Windows");
		return extent;
	}
	
	
	/**
	 * Assigning to the test parameter does not change the caller's variable, so callers must use
	 * the returned entry.
	 */
	public ExtentTest createTest(ExtentTest test,ExtentReports extentReports,MasterDto masterDto) throws IOException {
		String testCaseName = masterDto.getAttributeValue("testCaseName");
		String testCaseDescription = masterDto.getAttributeValue("testCaseDescription");
		String testCaseCategory = masterDto.getAttributeValue("testCaseCategory");
		test=extentReports.createTest(testCaseName, testCaseDescription);
		test.assignCategory(testCaseCategory);
		return test;
	}
	
	/**
	 * Logs a green label and then attaches a fresh full screenshot under an empty pass message.
	 * The screenshot name comes from getClass() at runtime, so subclasses get their own class name
	 * in the file name.
	 */
	public void onTestSuccess(ExtentTest test,String msg) throws IOException
	{
		test.log(Status.PASS, MarkupHelper.createLabel(msg, ExtentColor.GREEN));
		String screenshotpath=concate+generateScreenShot(this.getClass().getSimpleName(),timestamp()); 
		test.pass("", MediaEntityBuilder.createScreenCaptureFromPath(screenshotpath).build());
	}
	public void generateLog(ExtentTest test,String msg) throws IOException
	{
		test.log(Status.INFO, msg);
	}
	/**
	 * Same capture as the status methods, but it is logged at INFO with the message as its text
	 * instead of a coloured label.
	 */
	public void generateLogWithSS(ExtentTest test,String msg) throws IOException {
		String screenshotpath=concate+generateScreenShot(this.getClass().getSimpleName(),timestamp()); 
		test.info(msg, MediaEntityBuilder.createScreenCaptureFromPath(screenshotpath).build());	
	}	
	public void generateElementScreenshot(ExtentTest test,WebElement ele,String msg) throws IOException {
		String screenshotpath=concate+generateElementScreenshot(ele,this.getClass().getSimpleName(),timestamp()); 
		test.info(msg, MediaEntityBuilder.createScreenCaptureFromPath(screenshotpath).build());	
	}	
	
	/**
	 * Uses the AShot capture, which can cover more than the visible viewport, unlike
	 * generateLogWithSS.
	 */
	public void generateLogWithAshot(ExtentTest test,String msg) throws IOException{
		String screenshotpath=concate+generateAshot(this.getClass().getSimpleName(),timestamp()); 
		test.info(msg, MediaEntityBuilder.createScreenCaptureFromPath(screenshotpath).build());	
	}
	
	public void onTestFailure(ExtentTest test,String msg) throws IOException
	{		
		test.log(Status.FAIL, MarkupHelper.createLabel(msg, ExtentColor.RED));
		String screenshotpath=concate+generateScreenShot(this.getClass().getSimpleName(),timestamp());
		test.fail("", MediaEntityBuilder.createScreenCaptureFromPath(screenshotpath).build());	
		
	}
	public void onTestSkipped(ExtentTest test,String msg) throws IOException
	{		
		test.log(Status.SKIP, MarkupHelper.createLabel(msg, ExtentColor.YELLOW));
		String screenshotpath=concate+generateScreenShot(this.getClass().getSimpleName(),timestamp());
		test.skip("", MediaEntityBuilder.createScreenCaptureFromPath(screenshotpath).build());	
		
	}
	
	
	/**
	 * Only an exact String match counts as success, so "10" and "10.0" fail. A null actualResult
	 * throws NullPointerException, while a null expected value just produces a failure. Both
	 * branches log the same expected/actual HTML message.
	 */
	public void performAssert(ExtentTest test,String fieldName,String expectedResult,String actualResult) throws IOException{
		if(actualResult.equals(expectedResult))
			{
				onTestSuccess(test, "<b>Expected "+fieldName+" : <b/>"+expectedResult+"<br/><b>Actual "+fieldName+" : <b/>"+actualResult);
			}
		else
		{
			onTestFailure(test, "<b>Expected "+fieldName+" : <b/>"+expectedResult+"<br/><b>Actual "+fieldName+" : <b/>"+actualResult);
		}
	}
	
	
	/**
	 * The driver writes the capture to a temporary file, which is copied here. copyFile creates
	 * any missing parent directories and overwrites a file of the same name. The returned path has
	 * no concate prefix; callers add it.
	 */
	protected String generateScreenShot(String screenshotname,String timestamp) throws IOException {
		TakesScreenshot ts = (TakesScreenshot) driver;
		File source = ts.getScreenshotAs(OutputType.FILE);
		String destination=EXTENT_REPORT_SS_PATH+"SS_"+screenshotname+timestamp+".png"; 
		File finaldestination = new File(destination);
		FileUtils.copyFile(source, finaldestination);
		System.out.println("SS2 path : "+destination);
		return destination;
	}
	
	protected String generateAshot(String screenshotname,String timestamp) throws IOException {
		TakesScreenshot ts = (TakesScreenshot) driver;
		File source = ts.getScreenshotAs(OutputType.FILE);
		String destination=EXTENT_REPORT_SS_PATH+"SS_"+screenshotname+timestamp+".png"; 
		File destinationFile = new File(destination);
		// viewportPasting scrolls through the page and stitches the viewport captures into one
		// image, waiting 1000 ms between scrolls.
		Screenshot sh=new AShot().shootingStrategy(ShootingStrategies.viewportPasting(1000)).takeScreenshot(driver);
		// ImageIO.write does not create directories, so the parent is made first.
		FileUtils.forceMkdirParent(destinationFile);
		ImageIO.write(sh.getImage(), "PNG", destinationFile);
		return destination;
	}
	
	
	
	/**
	 * The three-second pause happens before every status check. Results with other statuses, such
	 * as STARTED, add nothing to the report.
	 */
	public void tearDown(ExtentTest test,ITestResult result) throws IOException,Exception {
		
		Thread.sleep(3000);
		if (result.getStatus() == ITestResult.FAILURE) 
		{
			test.log(Status.FAIL, "<b>CASE FAILED IS "+result.getName()+"<b/>");
			// The logged exception is newly built from the message only, so its stack trace points
			// here rather than at the test's failure.
			test.fail(new RuntimeException(result.getThrowable().getMessage()));
			String screenshotpath=concate+generateScreenShot(this.getClass().getSimpleName(),timestamp()); 
			test.fail(result.getThrowable().getMessage()+"",
						MediaEntityBuilder.createScreenCaptureFromPath(screenshotpath).build());
		} 
		else if (result.getStatus() == ITestResult.SKIP) 
		{
			test.log(Status.SKIP, "<b>CASE SKIPPED IS "+result.getName()+"<b/>");
			String screenshotpath=concate+generateScreenShot(this.getClass().getSimpleName(),timestamp()); 
			// A skip can have no throwable, hence the null check. The RuntimeException is then
			// turned into text, for example "java.lang.RuntimeException: reason", or just
			// "java.lang.RuntimeException" when there is no message.
			test.skip(new RuntimeException(result.getThrowable() == null ? null : result.getThrowable().getMessage())+"",
					MediaEntityBuilder.createScreenCaptureFromPath(screenshotpath).build());
		}
		else if (result.getStatus() == ITestResult.SUCCESS) {
			String screenshotpath=concate+generateScreenShot(this.getClass().getSimpleName(),timestamp()); 
			test.pass("<b>CASE PASSED IS : <b/> "+result.getName()+"<br />",
					MediaEntityBuilder.createScreenCaptureFromPath(screenshotpath).build());
		}
		
	}
	
	
	protected String generateElementScreenshot(WebElement elementToCapture, String screenshotName, String timestamp) throws
			IOException {
		// The capture holds only the viewport, so the element is scrolled into it first and cropped
		// at its place there. getSubimage throws RasterFormatException if the element is larger
		// than the viewport.
		Point inViewPort = ((Locatable) elementToCapture).getCoordinates().inViewPort();
		TakesScreenshot ts = (TakesScreenshot) driver;
		File source = ts.getScreenshotAs(OutputType.FILE);
		int elementX = inViewPort.getX();
		int elementY = inViewPort.getY();
		int elementWidth = elementToCapture.getSize().getWidth();
		int elementHeight = elementToCapture.getSize().getHeight();
		BufferedImage fullImage = ImageIO.read(source);
		// Crop the viewport capture down to the element's bounds
		BufferedImage elementScreenshot = fullImage.getSubimage(elementX, elementY, elementWidth, elementHeight);
		// Unlike the other capture methods, this file name has no "SS_" prefix, for example
		// EXTENT_REPORT_SS_PATH + "LoginTest" + timestamp + ".png".
		String destination = EXTENT_REPORT_SS_PATH+screenshotName + timestamp + ".png";

		File finaldestination = new File(destination);
		FileUtils.forceMkdirParent(finaldestination);
		ImageIO.write(elementScreenshot, "png", finaldestination);

		return destination;
	}



	
}
