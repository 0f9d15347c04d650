package com.mirorex;

/**
 * Interface fields are implicitly public, static and final.
 */
public interface GlobalConstants {

	String docTitle = "Automated Testing Report";
	String reportName = "Assessment_Report";
	
	/**
	 * Relative paths resolve against the working directory at run time.
	 */
	String propertyFile = "./testResources/propertyFile.properties";
	String configFile = "./testResources/config.properties";
	
	/**
	 * Read once, when the interface is initialized.
	 */
	String currentDir = System.getProperty("user.dir");
	
	String extentReportSSPath = "./extentReport/screenshot/";
	String reportPath = "./extentReport/";
	String screenShotPath = "./ScreenShots/";
	
	String functionalCategory = "Functional";
	String uiCategory = "UI";
	String smokeCategory = "Smoke";
	
}
