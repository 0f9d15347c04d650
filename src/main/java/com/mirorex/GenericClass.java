package com.mirorex;

import com.aventstack.extentreports.ExtentTest;

import io.github.bonigarcia.wdm.WebDriverManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.edge.EdgeDriver;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.Select;
import org.testng.Assert;

import ru.yandex.qatools.ashot.AShot;
import ru.yandex.qatools.ashot.Screenshot;
import ru.yandex.qatools.ashot.shooting.ShootingStrategies;

/**
 * Implements GlobalConstants so paths such as screenShotPath can be used unqualified. The static
 * driver means one browser session is shared by all instances.
 */
public class GenericClass extends FileManager implements GlobalConstants {

	/**
	 * startBrowser sets javascriptExecutor and act from the driver it starts.
	 */
	public static JavascriptExecutor javascriptExecutor;
	public static Actions act;
	public static WebDriver driver;

	/***********************************************************************************************
	* Method Name(s)  : startBrowser()
	* Description     : Start the specific browser
	 * @throws IOException 
	 * @throws InterruptedException 
	************************************************************************************************/
	
	public WebDriver startBrowser(ExtentTest test, String browser) throws IOException, InterruptedException {
		// These options, incognito included, are passed only to Chrome.
		ChromeOptions chromeOptions = new ChromeOptions();
	    chromeOptions.addArguments("--incognito");
	    // For a null or empty name no browser starts and null is returned.
	    if (browser != null && !browser.isEmpty()) {
	        // Matching ignores case, so "Chrome" and "CHROME" both select Chrome.
	        String brow = browser.toLowerCase();
	        switch (brow) {
	            case "chrome":
	                WebDriverManager.chromedriver().setup();
	                driver = new ChromeDriver(chromeOptions);
	                test.info("Working on " + brow + " browser");
	                break;
	            case "firefox":
	                WebDriverManager.firefoxdriver().setup();
	                driver = new FirefoxDriver();
	                test.info("Working on " + brow + " browser");
	                break;
	            case "edge":
	                WebDriverManager.edgedriver().setup();
	                driver = new EdgeDriver();
	                test.info("Working on " + brow + " browser");
	                break;
	            // An unknown name starts no browser and returns null.
	            default:
	                test.info("Invalid browser name. Please provide 'chrome', 'firefox', or 'edge'.");
	                System.out.println("Invalid browser name. Please provide 'chrome', 'firefox', or 'edge'.");
	                return null;
	        }
	        driver.manage().window().maximize();
	        javascriptExecutor = (JavascriptExecutor) driver;
	        act = new Actions(driver);
	        // This implicit wait makes every element lookup on this driver poll for up to 30
	        // seconds before failing.
	        driver.manage().timeouts().implicitlyWait(30, TimeUnit.SECONDS);
	        Thread.sleep(2500);
	        return driver;
	    } else {
	        System.out.println("Please provide a valid browser name");
	        return null;
	    }
	}
	
	/***********************************************************************************************
	* Method Name  : navigateToURL
	* Description : navigate to specific url
	***********************************************************************************************/
	
	public void navigateToURL(ExtentTest test, String url) throws FileNotFoundException, IOException, Exception{	
		driver.get(url);
		// The message carries HTML tags for the Extent report.
		test.info("Working On : <b>" + url + "</b> URL.");
		Thread.sleep(3000);
	}

	/***********************************************************************************************
	* Method Name(s)  : selectFromDropDownByVisibleText()
	* Description     : To select value from drop down
	************************************************************************************************/
	
	public void selectFromDropDownByVisibleText(WebElement ele, String text) throws InterruptedException {
		// Select accepts only a <select> element and throws UnexpectedTagNameException for any
		// other tag.
		Select s = new Select(ele);
		s.selectByVisibleText(text);
		Thread.sleep(2000);
		// TAB moves focus off the list after the choice.
		ele.sendKeys(Keys.TAB);
		Thread.sleep(2000);
	}
	/***********************************************************************************************
	* Method Name(s)  : deselectAllFromDropDown()
	* Description     : To deselect value from drop down
	************************************************************************************************/
	
	public void deselectAllFromDropDown(WebElement ele) {
		Select s = new Select(ele);
		// deselectAll works only on a multi-select list and throws UnsupportedOperationException
		// otherwise.
		s.deselectAll();
	}
	/***********************************************************************************************
	* Method Name(s)  : performMouseHoverAction()
	* Description     : Perform mousehover action
	************************************************************************************************/
	
	public void performMouseHoverAction(WebElement target) {
		act.moveToElement(target).perform();
	}
	/***********************************************************************************************
	* Method Name(s)  : switchToFrame()
	* Description     : Switch to specific frame
	************************************************************************************************/

	public void switchToFrame(int frameNo) {
		// Frame indexes are zero-based; an index out of range throws NoSuchFrameException.
		driver.switchTo().frame(frameNo);
	}
	/***********************************************************************************************
	* Method Name(s)  : switchBackToDefaultContent()
	* Description     : switch Back To Default Content
	************************************************************************************************/

	public void switchBackToDefaultContent() {
		driver.switchTo().defaultContent();
	}
	/***********************************************************************************************
	* Method Name(s)  : acceptAlertPopup()
	* Description     : Accept Alert Popup
	************************************************************************************************/

	public void acceptAlertPopup() {
		// Throws NoAlertPresentException when no alert is open.
		driver.switchTo().alert().accept();
	}
	/***********************************************************************************************
	* Method Name(s)  : dismissAlertPopup()
	* Description     : Dismiss Alert Popup
	************************************************************************************************/

	public void dismissAlertPopup() {
		driver.switchTo().alert().dismiss();

	}
	/***********************************************************************************************
	* Method Name : switchToTabs()
	* Description : To Switch to multiple Tabs
	***********************************************************************************************/

	public void switchToTabs() {

		String parent = driver.getWindowHandle();
		Set<String> child = driver.getWindowHandles();
		// The set is not ordered, so with several other windows, which one ends up active is not
		// fixed. With no other window, focus stays on the current one.
		child.remove(parent);
		for (String b : child) {
			driver.switchTo().window(b);

		}
	}

	/***********************************************************************************************
	 * Method Name(s) : doubleClickOn() Description : To perform Double click action
	 ************************************************************************************************/

	public void doubleClickOn(WebElement target) {
		act.doubleClick(target).perform();
	}

	/***********************************************************************************************
	 * Method Name(s) : performScrolling() Description : To perform Scrolling action
	 ************************************************************************************************/

	public void performScrolling(int x, int y) {
		// Values are pixels relative to the current position; (0, 500) scrolls 500 px down.
		javascriptExecutor.executeScript("window.scrollBy(" + x + "," + y + ")");
	}

	/***********************************************************************************************
	* Method Name(s)  : scrollingTillWebElement()
	* Description     : To perform Scrolling action until Web element is visible
	************************************************************************************************/

	public void scrollingTillWebElement(WebElement element) {
		// By default the element's top is aligned with the top of the viewport.
		javascriptExecutor.executeScript("arguments[0].scrollIntoView();", element);
	}

	/***********************************************************************************************
	 * Method Name(s) : compareStrings() Description : To compare two strings using
	 * TestNg Assertions
	 ************************************************************************************************/
	public void compareStrings(String actual, String expected) {
		// TestNG takes the actual value first, and the failure message depends on that order.
		Assert.assertEquals(actual, expected);
	}

	/***********************************************************************************************
	 * Method Name(s) : performDragDrop() Description : To perform Drag and Drop
	 * action
	 ************************************************************************************************/

	public void performDragDrop(WebElement source, WebElement target) {
		// Uses a new Actions object on the current driver rather than the shared act.
		Actions a = new Actions(driver);
		a.dragAndDrop(source, target).perform();
	}

	/***********************************************************************************************
	 * Method Name(s) : timestamp() Description : To return the current date and
	 * time as a timestamp
	 ************************************************************************************************/

	public String timestamp() {
		// Hyphens and an underscore keep colons and spaces out, so the result can go into file
		// names. Milliseconds keep calls within the same second distinct. The month name follows
		// the default locale.
		return new SimpleDateFormat("dd-MMM-yyyy_HH-mm-ss-SSS").format(new Date());
	}

	/***********************************************************************************************
	 * Method Name : elementPresent() Description : To check an Web element is
	 * present or not
	 ************************************************************************************************/

	public boolean elementPresent(WebElement ele) {
		try {
			// The result of isDisplayed is ignored: a hidden element still gives true, and any
			// exception, such as not found or stale, gives false.
			ele.isDisplayed();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/***********************************************************************************************
	* Method Name 				: insertDataIntoField() 
	* Description 				: To automate Type by clearing Action
	 * @throws InterruptedException 
	************************************************************************************************/

	public  void insertDataIntoField(WebElement ele, String value) throws InterruptedException {
		// Each step is followed by a fixed 2-second pause, 6 seconds per call.
		ele.click();
		Thread.sleep(2000);
		ele.clear();
		Thread.sleep(2000);
		ele.sendKeys(value);
		Thread.sleep(2000);
	}
	
	/***********************************************************************************************
	* Method Name : performSearchActions()
	* Description : To perform search actions
	* @throws InterruptedException 
	***********************************************************************************************/

	public void performSearchActions(WebElement element, WebElement searchBtn, String searchText) throws InterruptedException {
		element.sendKeys(searchText);
		searchBtn.click();
	}
	
	/***********************************************************************************************
	* Method Name     :		clearAndSendKeysWithjavascriptExecutor()
	* Description 	  : 	to Clear and Enter Text By Java Script Executor Method Mode
	* @throws InterruptedException 
	************************************************************************************************/

	public  void clearAndSendKeysWithjavascriptExecutor(WebElement element, String keys) throws InterruptedException {
		// Setting the value property clears the field without keyboard events; the typed keys then
		// go into the emptied field.
		javascriptExecutor.executeScript("arguments[0].value = '';", element);
		Thread.sleep(3000);
		element.sendKeys(keys);
	}
	

	/***********************************************************************************************
	* Method Name 					:		pressEnterAndTab()
	* Description 					: 		to press Enter And Tab Keys
	* @throws InterruptedException 
	************************************************************************************************/

	public  void pressEnterAndTab(WebElement element) throws InterruptedException {
		element.sendKeys(Keys.ENTER);
		Thread.sleep(3000);
		element.sendKeys(Keys.TAB);
		Thread.sleep(3000);
	}
	
	/***********************************************************************************************
	* Method Name 		: 		ClearAndsendKeysAndEnter()
	* Description 		: 		to Clear and send Value text with Ctr + a and enter key method
	* @throws InterruptedException 
	************************************************************************************************/

	public  void ClearAndsendKeysAndEnter(WebElement element, String keys) throws InterruptedException {
	// CONTROL+a selects all text on Windows and Linux; BACK_SPACE then deletes the selection.
	element.sendKeys(Keys.chord(Keys.CONTROL, "a"));
	element.sendKeys(Keys.BACK_SPACE);
	Thread.sleep(3000);
	element.sendKeys(keys);
	Thread.sleep(3000);
	element.sendKeys(Keys.ENTER);
	Thread.sleep(3000);
}

	/***********************************************************************************************
	* Method Name 					: 		clickWithjavascriptExecutor()
	* Description 					: 		to Click With JavaScript method
	* @throws InterruptedException 
	************************************************************************************************/

	public  void clickWithjavascriptExecutor(WebElement element) throws InterruptedException {
		javascriptExecutor.executeScript("arguments[0].click();", element);
		Thread.sleep(3000);
	}
	
	/***********************************************************************************************
	* Method Name 		: 		sendKeysAndEnterWithWait()
	* Description 		: 		to Send Keys and Enter with Wait
	* @throws InterruptedException 
	************************************************************************************************/
	
	public  void sendKeysAndEnterWithWait(WebElement element, String keys) throws InterruptedException {
		// The JavaScript click already pauses 3 seconds, so the whole method pauses 9 seconds.
		// ENTER is sent twice.
		clickWithjavascriptExecutor(element);
		Thread.sleep(3000);
		element.sendKeys(keys, Keys.ENTER);
		Thread.sleep(3000);
		element.sendKeys(Keys.ENTER);
	}
	
	/***********************************************************************************************
	* Method Name : 		expandAndClickAllTabs()
	* Description : 		to Expand and ClickAll Tabs
	 * @throws InterruptedException 
	************************************************************************************************/

	public void expandAndClickAllTabs(WebElement elementToExpand) throws InterruptedException {
		// pause(10) is 10 milliseconds; contextClick is a right-click on the same element.
		act.click(elementToExpand).pause(10).contextClick(elementToExpand).build().perform();
		Thread.sleep(3000);
	}
	
	/***********************************************************************************************
	* Method Name  : 		filterActions()
	* Description  : 		to select Search Filter
	 * @throws InterruptedException 
	************************************************************************************************/

	public void filterActions(WebElement clickElement, WebElement searchElement, String searchText) throws InterruptedException {
		clickWithjavascriptExecutor(clickElement); 
		clickWithjavascriptExecutor(searchElement); 
		searchElement.sendKeys(searchText);
		Thread.sleep(2000);
		searchElement.sendKeys(Keys.ENTER);
	}
	
	/************************************************************************************************
	* Method Name     : 		sendCurrentDateToField()
	* Description     : 		to Send Today's Date in a field
	 * @throws InterruptedException 
	************************************************************************************************/

	public void sendCurrentDateToField(WebElement field, String dateFormat) throws InterruptedException {
		// Today's date comes from the system default time zone.
		LocalDate currentDate = LocalDate.now();
		// The pattern follows DateTimeFormatter rules, such as "dd/MM/yyyy"; an invalid pattern
		// throws IllegalArgumentException.
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern(dateFormat);
		String formattedDate = currentDate.format(formatter);
		clickWithjavascriptExecutor(field);
		field.sendKeys(formattedDate, Keys.ENTER);
	}
	
	/***********************************************************************************************
	 * Method Name : isErrorMessageDisplayed() 
	 * Description : To check is error message is displayed or not
	 ************************************************************************************************/

	private boolean isErrorMessageDisplayed(WebElement errorMessageElement) {
		return errorMessageElement.isDisplayed();
	}
	/***********************************************************************************************
	 * Method Name : isFieldEditable()
	 * Description : To determine whether a field is editable or not
	 ***********************************************************************************************/

	public boolean isFieldEditable(WebElement field) {

		// For boolean attributes getAttribute returns "true" or null, so any non-empty value means
		// the attribute is set. Only readonly and disabled are checked.
		String readonlyAttribute = field.getAttribute("readonly");
		String disabledAttribute = field.getAttribute("disabled");
		if ((readonlyAttribute != null && !readonlyAttribute.isEmpty())
				|| (disabledAttribute != null && !disabledAttribute.isEmpty())) {
			return false;
		} else {
			return true;
		}
	}
	
	/***********************************************************************************************
	* Method Name     : 	convertStringToDouble()
	* Description     : To convert the value attribute of an element into Double
	 * @throws InterruptedException 
	************************************************************************************************/

	public double convertStringToDouble(WebElement element) throws InterruptedException {

		String stringValue = element.getAttribute("value");
		Thread.sleep(3000);
		// Throws NumberFormatException for empty or non-numeric text, including grouped numbers
		// such as "1,234.5", and NullPointerException when the attribute is absent.
		return Double.parseDouble(stringValue);
	}
	
	/***********************************************************************************************
	 * Method Name : generateScreenShot() 
	 * Description : To generate ScreenShot 
	 * 
	 * @throws IOException
	 ************************************************************************************************/

	public String generateScreenShot(String screenshotname, String timestamp) throws IOException {
		TakesScreenshot ts = (TakesScreenshot) driver;
		File source = ts.getScreenshotAs(OutputType.FILE);
		// Name and timestamp are joined with no separator, as in "SS_login" followed by the
		// timestamp and ".png". Only the visible viewport is captured.
		String destination = screenShotPath + "SS_" + screenshotname + timestamp + ".png";
		File finaldestination = new File(destination);
		// FileUtils.copyFile creates missing parent directories of the destination.
		FileUtils.copyFile(source, finaldestination);
		return destination;
	}
	
	public String generateAshot(String screenshotname, String timestamp) throws IOException{
		TakesScreenshot ts = (TakesScreenshot) driver;
		File source = ts.getScreenshotAs(OutputType.FILE);	
		String destination = screenShotPath + "SS_" + screenshotname + timestamp + ".png";
		File destinationFile = new File(destination);
		// Full-page capture by scrolling and stitching the viewport
		Screenshot sh = new AShot().shootingStrategy(ShootingStrategies.viewportPasting(1000)).takeScreenshot(driver);
		FileUtils.forceMkdirParent(destinationFile);
		ImageIO.write(sh.getImage(),"PNG",destinationFile);
		return destination;
	}
	
}
