/*
 * Builds an ExtentReports HTML report and writes test-step entries to it, attaching browser
 * screenshots taken through the inherited driver. GetExtent creates the report and its HTML
 * reporter, and createTest opens a test node that callers then pass into every logging method. The
 * pass, fail, skip and info helpers each log a message and save a screenshot, whose path, prefixed
 * with concate, is embedded in the entry. performAssert picks pass or fail by string equality, and
 * tearDown turns a TestNG result status into a final entry.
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

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.testng.ITestResult;
import org.testng.asserts.SoftAssert;

import ru.yandex.qatools.ashot.AShot;
import ru.yandex.qatools.ashot.Screenshot;
import ru.yandex.qatools.ashot.shooting.ShootingStrategies;

public class Reports extends GenericClass {
	
	public static ExtentTest test;
	public static ExtentReports extentReports;
	public static ExtentHtmlReporter htmlReporter;

	/**
	 * Prepended unchanged to each screenshot path before that path is embedded in a report entry.
	 */
	public String concate = ".";
	SoftAssert asert = new SoftAssert(); 
	
	public ExtentReports GetExtent(String QAName) throws Exception{
	    
	    // The name is reportName, an underscore, the timestamp and ".html", so calls made at
	    // differing timestamps write separate files under reportPath.
	    String repName = reportName+"_"+timestamp()+".html";
	    
		ExtentReports extent = new ExtentReports(); 
		
		//adding the file reports
		htmlReporter = new ExtentHtmlReporter(reportPath+repName);
		
		htmlReporter.config().setDocumentTitle(docTitle);
		htmlReporter.config().setReportName(reportName);
		htmlReporter.config().setChartVisibilityOnOpen(true);
		htmlReporter.config().setTestViewChartLocation(ChartLocation.TOP);
		htmlReporter.config().setTheme(Theme.STANDARD);
		// The quoted '(' and ')' are literals, so the zone name appears in parentheses after a
		// 12-hour clock time.
		htmlReporter.config().setTimeStampFormat("EEEE, MMMM dd, yyyy, hh:mm a '('zzz')'");
		
		//adding the extent reports
		extent.attachReporter(htmlReporter);
		// These entries appear in the report's environment panel; host and OS are fixed strings,
		// not read from the machine.
		extent.setSystemInfo("QA Name", QAName);
		extent.setSystemInfo("HostName", "Localhost");
		extent.setSystemInfo("OS", "Windows");

		return extent;
	}
	
	public  ExtentTest createTest(ExtentTest test,ExtentReports extentReports, String msg,String desc,String category) throws IOException{
		
		// Assigning to the parameter test does not change the static field of the same name, and
		// the incoming value is ignored, so callers must keep the returned node.
		test = extentReports.createTest(msg, desc);
		//assigning the information to our test
		test.assignCategory(category);
		return test;	
	}
	
	public  void onTestSuccess(ExtentTest test,String msg) throws IOException{
		//write the log in file and output to session report
		test.log(Status.PASS, MarkupHelper.createLabel(msg, ExtentColor.GREEN));
		// getClass() gives the runtime class, so a subclass of Reports names its screenshots after
		// itself. The coloured label and the image are logged as two separate entries.
		String screenshotpath =   concate + generateScreenShot(getClass().getSimpleName(),timestamp());
		test.pass("" ,MediaEntityBuilder.createScreenCaptureFromPath(screenshotpath).build());
	}
	
	public void generateLog(ExtentTest test, String msg) throws IOException{
		test.log(Status.INFO, msg);
	}

	public void generateLogWithSS(ExtentTest test, String msg) throws IOException{
		String screenshotpath =   concate + generateScreenShot(getClass().getSimpleName(),timestamp());
		test.info(msg,MediaEntityBuilder.createScreenCaptureFromPath(screenshotpath).build());
	}
	
	public void generateLogWithAshot(ExtentTest test, String msg) throws IOException{
		String screenshotpath =   concate + generateAshot(getClass().getSimpleName(),timestamp());
		test.info(msg,MediaEntityBuilder.createScreenCaptureFromPath(screenshotpath).build());
	}
	
	public  void onTestFailure(ExtentTest test,String msg) throws IOException {
		    test.log(Status.FAIL, MarkupHelper.createLabel(msg, ExtentColor.RED));
		    // Failure and skip capture through the two-argument generateAshot, whereas pass and
		    // info entries use generateScreenShot.
		    String screenshotpath =   concate + generateAshot(getClass().getSimpleName(),timestamp());
		    test.fail("",MediaEntityBuilder.createScreenCaptureFromPath(screenshotpath).build());
			
	}
	public  void onTestSkipped(ExtentTest test,String msg) throws IOException {
		    test.log(Status.SKIP, MarkupHelper.createLabel(msg, ExtentColor.YELLOW));		
		    String screenshotpath =   concate + generateAshot(getClass().getSimpleName(),timestamp());
		    test.skip("",MediaEntityBuilder.createScreenCaptureFromPath(screenshotpath).build());

	}
	//custom message for the Asserts
	public void performAssert(ExtentTest test,String fieldName, String expectedResult, String actualResult) throws IOException{
		// equals is called on actualResult, so it must not be null; a null expected value with a
		// non-null actual is reported as a failure.
		if(actualResult.equals(expectedResult)){
			onTestSuccess(test,"<b>Expected "+ fieldName +" : <b/>" + expectedResult + "<br/>" +"<b>Actual "+ fieldName +" : <b/>"+actualResult);
		}
		else{
			onTestFailure(test,"<b>Expected "+ fieldName +" : <b/>" + expectedResult + "<br/>" +"<b>Actual "+ fieldName +" : <b/>"+actualResult);

		}
		
	  }
	
// Generate Screenshot
	@Override
	public String generateScreenShot(String screenshotname,String timestamp) throws IOException {
		TakesScreenshot ts = (TakesScreenshot) driver;
		File source = ts.getScreenshotAs(OutputType.FILE);
		String destination = extentReportSSPath+"SS_"+screenshotname+timestamp() +".png";
		File finaldestination = new File(destination);
		// copyFile creates missing parent directories. The returned string is the path without the
		// concate prefix, which callers add.
		FileUtils.copyFile(source, finaldestination);
		return destination;
	}
	
	// Full-page screenshot stitched from scrolled viewport captures
	public String generateAshot(String screenshotname) throws IOException {
		TakesScreenshot ts = (TakesScreenshot) driver;
		File source = ts.getScreenshotAs(OutputType.FILE);
		String destination = extentReportSSPath+"SS_"+screenshotname+timestamp() +".png";
		File destinationFile = new File(destination);
		// viewportPasting scrolls the page, waiting 1000 ms after each scroll, and stitches the
		// viewport captures into one image, so taller pages take longer.
		Screenshot sh = new AShot().shootingStrategy(ShootingStrategies.viewportPasting(1000)).takeScreenshot(driver);
		// ImageIO.write does not create directories, so the parent folder is made first.
		FileUtils.forceMkdirParent(destinationFile);
		ImageIO.write(sh.getImage(), "PNG", destinationFile);
		return destination;
	}

	public void tearDown(ExtentTest test, ITestResult result) throws IOException, Exception{

		// Waits three seconds before anything is captured, so each call adds at least that delay.
		Thread.sleep(3000);
		// A status other than failure, skip or success matches no branch, and nothing is logged
		// for it.
		if (result.getStatus() == ITestResult.FAILURE) {
			test.log(Status.FAIL,
				"<b>CASE FAILED IS "+result.getName()+"<b/>");
			test.fail(new RuntimeException(result.getThrowable().getMessage()));
			
			String screenshotpath =  concate + generateScreenShot(getClass().getSimpleName(),timestamp());
			test.fail(result.getThrowable().getMessage() + "",MediaEntityBuilder.createScreenCaptureFromPath(screenshotpath).build());
		} else if (result.getStatus() == ITestResult.SKIP) {
			test.log(Status.SKIP, "<b>CASE SKIPPED IS "+result.getName()+"<b/>");
			String screenshotpath =  concate + generateScreenShot(getClass().getSimpleName(),timestamp());
			// With no recorded throwable, new RuntimeException(null) concatenated with "" yields
			// "java.lang.RuntimeException", so the entry shows the class name instead of a
			// message.
			test.skip(new RuntimeException(result.getThrowable() == null ? null : result.getThrowable().getMessage())+"",MediaEntityBuilder.createScreenCaptureFromPath(screenshotpath).build());
		} else if (result.getStatus() == ITestResult.SUCCESS) {
			String screenshotpath =  concate + generateScreenShot(getClass().getSimpleName(),timestamp());
			test.pass("<b>CASE PASSED IS : <b/> "+result.getName()+"<br />",
					MediaEntityBuilder.createScreenCaptureFromPath(screenshotpath).build());
		}
		
	} 

}
