package com.mirorex;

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

import ru.yandex.qatools.ashot.AShot;
import ru.yandex.qatools.ashot.Screenshot;
import ru.yandex.qatools.ashot.shooting.ShootingStrategies;

public class ScreenShotHelper extends GenericHelper {
    /**
     * Saves screenshots under SCREENSHOT_PATH. Each call takes its own timestamp, so callers pass only
     * a name.
     */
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
        FileUtils.forceMkdirParent(destinationFile);
        ImageIO.write(sh.getImage(), "PNG", destinationFile);
        return destination;
    }

    /**
     * Generates and saves a screenshot with a given name and timestamp.
     * The screenshot is saved to a default directory: ./public/screenShot/
     *
     * @param screenshotname The base name for the screenshot file.
     * @param timestamp      A timestamp to append to the filename for uniqueness.
     * @return The full path of the saved screenshot file.
     * @throws IOException If an I/O error occurs during file copying.
     */
    public String generateScreenShot(String screenshotname, String timestamp) throws IOException {
        return generateScreenShot(screenshotname, timestamp, null);
    }

    /**
     * Generates and saves a screenshot with a given name, timestamp, and optional custom path.
     *
     * @param screenshotname The base name for the screenshot file.
     * @param timestamp      A timestamp to append to the filename for uniqueness.
     * @param customPath     An optional path to override the default directory. If null or empty, the default directory is used.
     * @return The full path of the saved screenshot file.
     * @throws IOException If an I/O error occurs during file copying.
     */
    public String generateScreenShot(String screenshotname, String timestamp, String customPath) throws IOException {
        // The driver must implement TakesScreenshot, or this cast throws ClassCastException.
        TakesScreenshot ts = (TakesScreenshot) driver;
        File source = ts.getScreenshotAs(OutputType.FILE);
        String destination;
        if (customPath != null && !customPath.isEmpty()) {
            // customPath is joined without a separator, so it must end with one: "out/" with
            // "login" and "_1200" gives "out/SS_login_1200.png".
            destination = customPath + "SS_" + screenshotname + timestamp + ".png";
        } else {
            destination = "./public/screenShot/" + "SS_" + screenshotname + timestamp + ".png";
        }
        File finaldestination = new File(destination);
        // FileUtils.copyFile creates missing parent directories, so the default folder does not
        // need to exist beforehand.
        FileUtils.copyFile(source, finaldestination);
        return destination;
    }

    /**
     * Generates and saves a full-page screenshot using AShot.
     *
     * @param screenshotname The base name for the screenshot file.
     * @param timestamp      A timestamp to append to the filename for uniqueness.
     * @return The full path of the saved screenshot file.
     * @throws IOException If an I/O error occurs during file saving.
     */
    public String generateAshot(String screenshotname, String timestamp) throws IOException {
        return generateAshot(screenshotname, timestamp, null);
    }

    /**
     * Generates and saves a full-page screenshot using AShot with a custom path.
     *
     * @param screenshotname The base name for the screenshot file.
     * @param timestamp      A timestamp to append to the filename for uniqueness.
     * @param customPath     An optional path to override the default directory. If null or empty, the default directory is used.
     * @return The full path of the saved screenshot file.
     * @throws IOException If an I/O error occurs during file saving.
     */
    public String generateAshot(String screenshotname, String timestamp, String customPath) throws IOException {
        TakesScreenshot ts = (TakesScreenshot) driver;
        File source = ts.getScreenshotAs(OutputType.FILE);

        String destination;
        if (customPath != null && !customPath.isEmpty()) {
            destination = customPath + "SS_" + screenshotname + timestamp + ".png";
        } else {
            destination = "./public/screenShot/" + "SS_" + screenshotname + timestamp + ".png";
        }
        File destinationFile = new File(destination);
        // The full page is built by scrolling and pasting viewport captures, pausing 1000 ms
        // between scrolls so the page can settle.
        Screenshot sh = new AShot().shootingStrategy(ShootingStrategies.viewportPasting(1000)).takeScreenshot(driver);
        // ImageIO.write does not create directories, so the target folder is made first.
        FileUtils.forceMkdirParent(destinationFile);
        ImageIO.write(sh.getImage(), "PNG", destinationFile);
        return destination;
    }

    /**
     * Generates a screenshot of a specific web element.
     *
     * @param elementToCapture The WebElement to capture the screenshot of.
     * @param screenshotname   The base name for the screenshot file.
     * @param timestamp        A timestamp to append to the filename for uniqueness.
     * @return The full path of the saved screenshot file.
     * @throws IOException If an I/O error occurs during image processing or file saving.
     */
    public String generateElementScreenshot(WebElement elementToCapture, String screenshotname, String timestamp) throws IOException {
        return generateElementScreenshot(elementToCapture, screenshotname, timestamp, null);
    }

    /**
     * Generates a screenshot of a specific web element with an optional custom path.
     *
     * @param elementToCapture The WebElement to capture the screenshot of.
     * @param screenshotName   The base name for the screenshot file.
     * @param timestamp        A timestamp to append to the filename for uniqueness.
     * @param customPath       An optional path to override the default directory. If null or empty, the default directory is used.
     * @return The full path of the saved screenshot file.
     * @throws IOException If an I/O error occurs during image processing or file saving.
     */
    public String generateElementScreenshot(WebElement elementToCapture, String screenshotName, String timestamp, String customPath) throws IOException {
        // Scroll the element into the viewport, which is all the capture holds, and take its place there
        Point inViewPort = ((Locatable) elementToCapture).getCoordinates().inViewPort();
        TakesScreenshot ts = (TakesScreenshot) driver;
        File source = ts.getScreenshotAs(OutputType.FILE);

        // Get the location and size of the element
        int elementX = inViewPort.getX();
        int elementY = inViewPort.getY();
        int elementWidth = elementToCapture.getSize().getWidth();
        int elementHeight = elementToCapture.getSize().getHeight();

        // Read the full screenshot and crop the element
        BufferedImage fullImage = ImageIO.read(source);
        // The element must fit in the viewport, or getSubimage throws RasterFormatException.
        BufferedImage elementScreenshot = fullImage.getSubimage(elementX, elementY, elementWidth, elementHeight);

        String destination;
        if (customPath != null && !customPath.isEmpty()) {
            // Unlike the other methods, this file name has no "SS_" prefix, so element captures
            // are named screenshotName plus timestamp only.
            destination = customPath + screenshotName + timestamp + ".png";
        } else {
            destination = "./public/screenShot/" + screenshotName + timestamp + ".png";
        }

        File finaldestination = new File(destination);
        FileUtils.forceMkdirParent(finaldestination);
        ImageIO.write(elementScreenshot, "png", finaldestination);

        return destination;
    }
}
