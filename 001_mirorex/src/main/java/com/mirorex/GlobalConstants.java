package com.mirorex;

public interface GlobalConstants {
	
	// Running Dir of the Framework
	String CURRENT_DIR = System.getProperty("user.dir");
	String PROPERTY_FILE = CURRENT_DIR + "/public/resources/runTimeData.properties";
	String CONFIG_FILE = CURRENT_DIR + "/public/resources/config.properties";
	
	/**
	 * Report paths are relative, so they too resolve against the working directory.
	 */
	String EXTENT_REPORT_SS_PATH = "./extentReport/screenshot/";
	String REPORT_PATH = "./extentReport/";

	String SCREENSHOT_PATH = CURRENT_DIR + "/public/screenShot/";
	
	
	String FUNCTIONAL_CATEGORY = "Functional";
	String UI_CATEGORY = "UI";
	String SMOKE_CATEGORY = "Smoke";

}
