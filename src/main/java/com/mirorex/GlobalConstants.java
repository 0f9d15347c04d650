/*
 * Interface fields are implicitly public static final, so classes that implement this interface
 * use them unqualified. Two sets exist: upper-case paths built on the working directory and
 * camel-case paths that stay relative.
 */
package com.mirorex;

public interface GlobalConstants {
	
	// Running Dir of the Framework
	String CURRENT_DIR = System.getProperty("user.dir");
	/**
	 * With user.dir set to /work, this is /work/public/resources/runTimeData.properties.
	 */
	String PROPERTY_FILE = CURRENT_DIR + "/public/resources/runTimeData.properties";
	String CONFIG_FILE = CURRENT_DIR + "/public/resources/config.properties";
	
	String EXTENT_REPORT_SS_PATH = "./extentReport/screenshot/";
	String REPORT_PATH = "./extentReport/";

	String SCREENSHOT_PATH = CURRENT_DIR + "/public/screenShot/";
	
	
	String FUNCTIONAL_CATEGORY = "Functional";
	String UI_CATEGORY = "UI";
	String SMOKE_CATEGORY = "Smoke";

	String docTitle = "Automated Testing Report";
	String reportName = "Assessment_Report";
	
	/**
	 * Paths starting with "./" are resolved against the process working directory only when a file
	 * is opened.
	 */
	String propertyFile = "./testResources/propertyFile.properties";
	String configFile = "./testResources/config.properties";
	
	String currentDir = System.getProperty("user.dir");
	
	String extentReportSSPath = "./extentReport/screenshot/";
	String reportPath = "./extentReport/";
	String screenShotPath = "./ScreenShots/";
	
	String functionalCategory = "Functional";
	String uiCategory = "UI";
	String smokeCategory = "Smoke";

}
