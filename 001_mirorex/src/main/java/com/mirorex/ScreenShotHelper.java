package com.mirorex;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;

import ru.yandex.qatools.ashot.AShot;
import ru.yandex.qatools.ashot.Screenshot;
import ru.yandex.qatools.ashot.shooting.ShootingStrategies;

/**
 * Saves screenshots under SCREENSHOT_PATH. Each call takes its own timestamp, so callers pass only
 * a name.
 */
public class ScreenShotHelper  extends GenericHelper {

	public String generateScreenShot(String screenshotname) throws IOException {
		TakesScreenshot ts = (TakesScreenshot) driver;
		File source = ts.getScreenshotAs(OutputType.FILE);
		String destination=SCREENSHOT_PATH+"SS_"+screenshotname+timestamp()+".png"; 
		File finaldestination = new File(destination);
		FileUtils.copyFile(source, finaldestination);
		return destination;
	}
	
	
	public String generateAshot(String screenshotname) throws IOException {
		TakesScreenshot ts = (TakesScreenshot) driver;
		File source = ts.getScreenshotAs(OutputType.FILE);
		String destination=SCREENSHOT_PATH+"SS_"+screenshotname+timestamp()+".png"; 
		File destinationFile = new File(destination);
		// viewportPasting(1000) scrolls the page, pausing 1000 ms per step, and stitches the
		// viewports into one full-page PNG.
		Screenshot sh=new AShot().shootingStrategy(ShootingStrategies.viewportPasting(1000)).takeScreenshot(driver);
		ImageIO.write(sh.getImage(), "PNG", destinationFile);
		return destination;
	}
	
	
}
