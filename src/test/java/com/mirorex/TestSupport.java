package com.mirorex;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.testng.ITestResult;

import com.aventstack.extentreports.ExtentTest;
import com.aventstack.extentreports.model.Log;

/** What the tests of both families share: the page they drive, a TestNG result, the report. */
final class TestSupport {

	static final String PAGE = TestSupport.class.getResource("/page.html").toString();

	/** A finished TestNG result, as TestNG hands it to an @AfterMethod. */
	static ITestResult result(int status, String name, Throwable throwable) {
		return (ITestResult) Proxy.newProxyInstance(ITestResult.class.getClassLoader(),
				new Class<?>[] { ITestResult.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getStatus": return status;
					case "getName": return name;
					case "getThrowable": return throwable;
					default: throw new UnsupportedOperationException(method.getName());
					}
				});
	}

	/** The newest flushed report under ./extentReport/ whose name starts with prefix. */
	static File newestReport(String prefix) {
		File[] reports = new File("extentReport").listFiles((dir, name) -> name.startsWith(prefix));
		return Arrays.stream(reports).max(Comparator.comparingLong(File::lastModified)).get();
	}

	/** What test has logged so far. */
	static String logs(ExtentTest test) {
		StringBuilder all = new StringBuilder();
		test.getModel().getLogContext().getAll().forEach(log -> all.append(log.getDetails()).append('\n'));
		return all.toString();
	}

	static long scrollY(WebDriver driver) {
		return ((Number) ((JavascriptExecutor) driver).executeScript("return window.scrollY")).longValue();
	}

	/** The paths of the screenshots logged to test, as the report's images name them. */
	static List<String> screenshots(ExtentTest test) {
		return test.getModel().getLogContext().getAll().stream().filter(Log::hasScreenCapture)
				.map(log -> log.getScreenCaptureContext().get(0).getPath()).collect(Collectors.toList());
	}

	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
