/*
 * Checks the two data-access families side by side without a browser: property files through
 * PropertyHelper and FileManager, Excel workbooks through ExcelHelper and FileManager, and
 * MasterDto's attributes and lists. Each test writes under a "data" folder in the working
 * directory through fresh, which removes any earlier copy so runs don't affect each other. Several
 * checks write with one family and read with the other, so both must agree on format and on row
 * and column numbering.
 */
package com.mirorex;

import static org.testng.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.testng.annotations.Test;

/** Property files, Excel and MasterDto, in both families (PropertyHelper/ExcelHelper and FileManager). */
public class DataTest {

	File dir = new File("data");

	/**
	 * mkdirs and delete only return false when there is nothing to do, and those results are
	 * ignored, so a missing folder or file is not an error.
	 */
	File fresh(String name) {
		dir.mkdirs();
		File file = new File(dir, name);
		file.delete();
		return file;
	}

	/**
	 * Files are read back with plain java.util.Properties, so the checks don't depend on the
	 * readers under test.
	 */
	Properties load(File file) throws Exception {
		Properties stored = new Properties();
		try (FileReader reader = new FileReader(file)) {
			stored.load(reader);
		}
		return stored;
	}

	@Test
	public void propertyFilesAreWrittenAndRead() throws Exception {
		File helperFile = fresh("helper.properties");
		File managerFile = fresh("manager.properties");
		new PropertyHelper().writDataInPropertyFile(helperFile.getPath(), "user", "alice");
		new FileManager().writDataInPropertyFile(managerFile.getPath(), "user", "bob");
		assertEquals(load(helperFile).getProperty("user"), "alice");
		assertEquals(load(managerFile).getProperty("user"), "bob");

		File given = fresh("given.properties");
		Files.write(given.toPath(), "url=file:///page\n".getBytes());
		// The value holds ':' and '/' and must come back unchanged from both readers.
		assertEquals(new PropertyHelper().readDataFromPropertyFile(given.getPath(), "url"), "file:///page");
		assertEquals(new FileManager().readDataFromPropertyFile(given.getPath(), "url"), "file:///page");

		// Each file gives and takes only its own keys.
		File other = fresh("other.properties");
		Files.write(other.toPath(), "secret=x\n".getBytes());
		File written = fresh("written.properties");
		PropertyHelper helper = new PropertyHelper();
		assertEquals(helper.readDataFromPropertyFile(other.getPath(), "secret"), "x");
		// A key missing from the file being read gives null, even after the same instance read
		// that key from another file.
		assertNull(helper.readDataFromPropertyFile(given.getPath(), "secret"));
		helper.writDataInPropertyFile(written.getPath(), "user", "carol");
		FileManager manager = new FileManager();
		assertEquals(manager.readDataFromPropertyFile(other.getPath(), "secret"), "x");
		assertNull(manager.readDataFromPropertyFile(given.getPath(), "secret"));
		manager.writDataInPropertyFile(written.getPath(), "user", "dave");
		// Two instances of both families wrote the same file, yet it holds only "user". No key
		// read earlier leaks into the write.
		assertEquals(load(written).keySet(), Set.of("user"));
	}

	@Test
	public void excelIsWrittenAndReadInBothFamilies() throws Exception {
		File file = fresh("data.xlsx");
		ExcelHelper excel = new ExcelHelper();
		// Rows and columns count from zero, so row 0 holds the headers name and city. Mixing the
		// families on one file shows that each write keeps the cells written before it.
		excel.writeToExcel(file.getPath(), "Users", 0, 0, "name");
		excel.writeToExcel(file.getPath(), "Users", 0, 1, "city");
		excel.writeToExcel(file.getPath(), "Users", 1, 0, "alice");
		new FileManager().writeToExcel(file.getPath(), "Users", 1, 1, "Paris");
		new FileManager().writeToExcel(file.getPath(), "Users", 2, 0, "bob");

		// The folder and a name that begins with the separator combine to data/data.xlsx.
		XSSFWorkbook read = excel.intializeExcelPath(dir.getPath(), "/data.xlsx");
		assertEquals(excel.readDataFromExcel(read, "Users", 1, 1), "Paris");
		// Row 5 was never written, so the read gives null instead of throwing.
		assertNull(excel.readDataFromExcel(read, "Users", 5, 0));
		FileManager manager = new FileManager();
		assertEquals(manager.readDataFromExcel(manager.intializeExcelPath(dir.getPath(), "/data.xlsx"), "Users", 2, 0), "bob");

		// The header row gives the keys and row 1 the values.
		assertEquals(excel.excelFetchDataDTO(file.getPath(), "Users", 1), Map.of("name", "alice", "city", "Paris"));
		// Rows 0 to 2 were written, and the expected count is 2.
		assertEquals(excel.rowCountExcel(file.getPath(), 0), Integer.valueOf(2));
	}

	@Test
	public void excelNumbersComeBackWholeOrFractional() throws Exception {
		File file = fresh("numbers.xlsx");
		// The workbook is built directly with POI, so the cells hold real numeric and boolean
		// types, not text.
		try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
			XSSFRow row = book.createSheet("N").createRow(0);
			row.createCell(0).setCellValue(5.0);
			row.createCell(1).setCellValue(2.5);
			row.createCell(2).setCellValue(true);
			row.createCell(3).setCellValue(1234567890123.0);
			book.write(out);
		}
		XSSFWorkbook book = new FileManager().intializeExcelPath("", file.getPath());
		ExcelHelper excel = new ExcelHelper();
		FileManager manager = new FileManager();
		// 5.0 is expected as the Integer 5, and 2.5 as a Double. A boolean gives null, and
		// 1234567890123.0, which is past the int range, comes back as a Long.
		assertEquals(excel.readDataFromExcel(book, "N", 0, 0), 5);
		assertEquals(excel.readDataFromExcel(book, "N", 0, 1), 2.5);
		assertNull(excel.readDataFromExcel(book, "N", 0, 2));
		assertEquals(manager.readDataFromExcel(book, "N", 0, 0), 5);
		assertEquals(manager.readDataFromExcel(book, "N", 0, 1), 2.5);
		assertNull(manager.readDataFromExcel(book, "N", 0, 2));
		assertEquals(excel.readDataFromExcel(book, "N", 0, 3), 1234567890123L);
		assertEquals(manager.readDataFromExcel(book, "N", 0, 3), 1234567890123L);
	}

	@Test
	public void masterDtoHoldsAttributesAndLists() {
		MasterDto dto = new MasterDto();
		dto.setAttribute("reportName", "Smoke");
		assertEquals(dto.getAttributeValue("reportName"), "Smoke");
		// addList takes name and value pairs. Each call appends one map to the "lists" attribute,
		// in call order.
		dto.addList("user", "alice", "age", 30);
		dto.addList("user", "bob");
		List<Map<String, Object>> lists = dto.getAttributeListValue("lists");
		assertEquals(lists, List.of(Map.of("user", "alice", "age", 30), Map.of("user", "bob")));
		// An odd count of arguments, or a name that is not a String, is rejected with
		// IllegalArgumentException.
		expectThrows(IllegalArgumentException.class, () -> dto.addList("odd"));
		expectThrows(IllegalArgumentException.class, () -> dto.addList(1, "name not a string"));
	}
}
