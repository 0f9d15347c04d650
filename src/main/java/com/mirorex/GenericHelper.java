/*
 * Wraps Selenium WebDriver actions for UI tests and inherits property-file access from
 * PropertyHelper and paths from GlobalConstants. startBrowser must run first: it fills the static
 * driver, javascriptExecutor and act fields that every other method uses, and calling them before
 * it throws NullPointerException. Most steps pause with fixed Thread.sleep calls rather than
 * waiting for a page condition.
 */
package com.mirorex;

import com.aventstack.extentreports.ExtentTest;

import io.github.bonigarcia.wdm.WebDriverManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Set;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.edge.EdgeDriver;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.Select;
import org.testng.Assert;

public class GenericHelper extends PropertyHelper implements GlobalConstants {
	
	// Common methods
	public static JavascriptExecutor javascriptExecutor;
	/**
	 * Static, so every instance shares the same Actions and driver, and each startBrowser call
	 * replaces them.
	 */
	public static Actions act;
	public static WebDriver driver;
	
	// Launching Browser
	public WebDriver startBrowser(ExtentTest test, String browser) throws IOException, InterruptedException {
	    
		// The incognito options are built before the name check but used only for Chrome; Firefox
		// and Edge start with default options.
		ChromeOptions chromeOptions = new ChromeOptions();
		chromeOptions.addArguments("--incognito");
		
		// A null or empty name returns null before any driver is created or the test is logged, so
		// callers must check the result.
		if (browser == null || browser.isEmpty()) {
	        System.out.println("Please provide a valid browser name");
	        return null; 
	    }
	    // Lowercasing lets names such as "Chrome" or "EDGE" match the cases.
	    String brow = browser.toLowerCase();
	    switch (brow) {
	        case "chrome":
	            // WebDriverManager sets up a matching driver binary before the driver object is
	            // created.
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
	        // An unknown name returns null and leaves the static driver holding whatever an
	        // earlier call set.
	        default:
	            test.info("Invalid browser name. Please provide 'chrome', 'firefox', or 'edge'.");
	            System.out.println("Invalid browser name. Please provide 'chrome', 'firefox', or 'edge'.");
	            return null;
	    }
	    // Reached only when a driver was created, so the executor and Actions are bound to that
	    // new driver.
	    driver.manage().window().maximize();
	    javascriptExecutor = (JavascriptExecutor) driver;
	    act = new Actions(driver);
	    // The 30 second implicit wait applies to every element lookup on this driver, so a lookup
	    // that finds nothing can block that long.
	    driver.manage().timeouts().implicitlyWait(Duration.ofSeconds(30));
	    return driver;
	}


	// Navigate To URL
	public void navigateToURL(ExtentTest test, String url) throws FileNotFoundException, IOException, Exception {
		
		driver.get(url);
		// The URL is wrapped in b tags so the report shows it in bold; the 3 second sleep follows
		// the page load.
		test.info("Working On : <b>" + url + "</b> URL.");
		Thread.sleep(3000);
	}
	
	// Select from Dropdown
	public void selectFromDropDownByVisibleText(WebElement ele, String text) throws InterruptedException {
		// Select works only on a select element; Tab then moves focus off it, with 2 second pauses
		// around it.
		Select s = new Select(ele);
		s.selectByVisibleText(text);
		Thread.sleep(2000);
		ele.sendKeys(Keys.TAB);
		Thread.sleep(2000);

	}
	
	//DeSelect From the Dropdown
	public void deselectAllFromDropDown(WebElement ele) {
		Select s = new Select(ele);
		// Deselecting all works only on a multi-select list.
		s.deselectAll();
	}
	
	public void performMouseHoverAction(WebElement target) {
		act.moveToElement(target).perform();
	}
	

	// Switch to Frames
	public void switchToFrame(int frameNo) {

		// Frames are picked by zero-based index, so 0 is the first frame on the page.
		driver.switchTo().frame(frameNo);
	}
	
	// Switch Back To Default Content
	public void switchBackToDefaultContent() {

		driver.switchTo().defaultContent();
	}

	// Confirm Alert Pop Up
	public void confirmAlertPopup() {

		driver.switchTo().alert().accept();
	}

	// Dismiss Alert Pop Up
	public void dismissAlertPopup() {

		driver.switchTo().alert().dismiss();
	}

	// Switch To Tab Over Another
	public void switchToTabs() {
		// The current handle is removed, so the loop switches only to other windows; with more
		// than two open it stops on whichever handle the set yields last.
		String parent = driver.getWindowHandle();
		Set<String> child = driver.getWindowHandles();
		child.remove(parent);

		for (String b : child) {
			driver.switchTo().window(b);
		}
	}
	
	public void doubleClickOn(WebElement target) {
		act.doubleClick(target).perform();
	}

	// Perform Scrolling
	public void performScrolling(int x, int y) {

		// The offsets are relative to the current scroll position, so x=0, y=500 scrolls 500
		// pixels down.
		javascriptExecutor.executeScript("window.scrollBy(" + x + "," + y + ")");
	}
	
    public void scrollToTargetElement(WebElement element) {
        javascriptExecutor.executeScript("arguments[0].scrollIntoView();", element);
	}

	// Compare Strings
	public void compareStrings(String actual, String expected) {
		// TestNG takes actual first and expected second; a mismatch throws AssertionError and
		// fails the test.
		Assert.assertEquals(actual, expected);
	}
	
	// Drag And Drop
	public void performDragDrop(WebElement source, WebElement target) {
	    Actions a = new Actions(driver);
	    a.dragAndDrop(source, target).perform();
	}
	
    public String timestamp() {
		// Day, short month name and year, then hours, minutes, seconds and milliseconds joined by
		// hyphens, with no colons, so the result can go in a file name.
		return new SimpleDateFormat("dd-MMM-yyyy_HH-mm-ss-SSS").format(new Date());
	}
	
	public boolean elementPresent(WebElement ele) {   //validate element present or not
		try {
			// The value isDisplayed returns is discarded, so any call that completes gives true;
			// only an exception, such as a missing element, gives false.
			ele.isDisplayed();
			return true;
			
		} catch (Exception e) {
		return false;
	}
		
}
	
	public void insertDataIntoField(WebElement ele, String value) throws InterruptedException {
		// Click, clear and type each get a 2 second pause, about 6 seconds in all.
		ele.click();
		Thread.sleep(2000);
		ele.clear();
		Thread.sleep(2000);
		ele.sendKeys(value);
		Thread.sleep(2000);
	}
	
	public void performSearchAction(WebElement element, WebElement searchBtn, String searchText) throws InterruptedException {
		element.sendKeys(searchText);
		searchBtn.click();
	}

     public void clearAndSendKeysWithjavascriptExecutor(WebElement element, String keys) throws InterruptedException {
         // Clear the field using JavaScript
         javascriptExecutor.executeScript("arguments[0].value = '';", element);
         Thread.sleep(3000);
         // Send keys to the field
         element.sendKeys(keys);
     }

     public void pressEnterAndTab(WebElement element) throws InterruptedException {

         // Press Enter key
         element.sendKeys(Keys.ENTER);
         Thread.sleep(3000);

         // Press Tab key
         element.sendKeys(Keys.TAB);
         Thread.sleep(3000);
     }
     
     public void ClearAndsendKeysAndEnter(WebElement element, String keys) throws InterruptedException {

         // Select all existing text (a trick to ensure we are clearing the field)
         element.sendKeys(Keys.chord(Keys.CONTROL, "a"));

         // Delete any existing text
         element.sendKeys(Keys.BACK_SPACE);
         Thread.sleep(3000);

         // Send Keys
         element.sendKeys(keys);
         Thread.sleep(3000);

         // Press Enter key
         element.sendKeys(Keys.ENTER);
         Thread.sleep(3000);
     }

     // Click Element using JavaScript Executor 
	public void clickWithjavascriptExecutor(WebElement element) throws InterruptedException {
        // A JavaScript click fires even when the element is hidden or covered, where a normal
        // click would fail.
        javascriptExecutor.executeScript("arguments[0].click();", element);
        Thread.sleep(3000);
    }
	
	public void sendKeysAndEnterWithWait(WebElement element, String keys) throws InterruptedException {

		// Focus comes from the JavaScript click, whose own 3 second sleep adds to the next one, so
		// Enter is pressed twice about 9 seconds in.
		clickWithjavascriptExecutor(element);

		Thread.sleep(3000);

		element.sendKeys(keys, Keys.ENTER);

		Thread.sleep(3000);

		element.sendKeys(Keys.ENTER);

	}
	
	// Click the element, then right-click it
	public void expandAndClickAllTabs(WebElement elementToExpand) throws InterruptedException {
		 // pause(10) waits 10 milliseconds between the left click and the right click inside one
		 // built action.
		 act.click(elementToExpand)
	      .pause(10)
	      .contextClick(elementToExpand)
	      .build()
	      .perform();

		 Thread.sleep(3000);
			}
	
	public void filterActions(WebElement clickElement, WebElement searchElement, String searchText) throws InterruptedException {
	    // The first click opens the filter and the second focuses its search box before the text
	    // and Enter are sent.
	    clickWithjavascriptExecutor(clickElement);
	    clickWithjavascriptExecutor(searchElement);

	    searchElement.sendKeys(searchText);
	    Thread.sleep(2000);
	    searchElement.sendKeys(Keys.ENTER);
	}
	
	
	
	// Send the current date in the given format to the field
		public void sendCurrentDateToField(WebElement field, String dateFormat) throws InterruptedException {
	        LocalDate currentDate = LocalDate.now();
	         // The pattern is applied to today's date in the system time zone, so "dd/MM/yyyy"
	         // gives day/month/year; an invalid pattern throws IllegalArgumentException.
	         DateTimeFormatter formatter = DateTimeFormatter.ofPattern(dateFormat);
	        String formattedDate = currentDate.format(formatter);
	        clickWithjavascriptExecutor(field);
	        field.sendKeys(formattedDate, Keys.ENTER);
	    }
		
		
	// Error Message
	private boolean isErrorMessageDisplayed(WebElement errorMessageElement) {
		return errorMessageElement.isDisplayed();

	}
	
	
	public boolean isFieldEditable(WebElement field) {
	    String readonlyAttribute = field.getAttribute("readonly");
        String disabledAttribute = field.getAttribute("disabled");
        // getAttribute gives null when an attribute is absent, so the field counts as editable
        // only when both readonly and disabled are null or empty.
        if ((readonlyAttribute != null && !readonlyAttribute.isEmpty()) ||
            (disabledAttribute != null && !disabledAttribute.isEmpty())) {
            return false; 
        } else {
            return true; 
        }
    }
	
	// Method to Convert String to Double
	public double convertStringToDouble(WebElement element) throws InterruptedException {
        // The value property is parsed after a 3 second pause, so "12.50" gives 12.5, while an
        // empty or non-numeric value throws NumberFormatException.
        String stringValue = element.getAttribute("value");

        Thread.sleep(3000);
        return Double.parseDouble(stringValue);
	}
	
}
