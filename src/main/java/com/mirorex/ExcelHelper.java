package com.mirorex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Fields below are static, so every ExcelHelper instance shares them and each method call
 * overwrites whatever an earlier call left there.
 */
public class ExcelHelper {

	// Global variables : Will be used by the class methods
	public static XSSFWorkbook workbook;
	public static XSSFSheet sheet;
	public static XSSFRow row;
	public static XSSFCell cell;

	// Intializing an excel path
	public XSSFWorkbook intializeExcelPath(String currentDir, String excelPath) throws FileNotFoundException, IOException {
		// The path is plain concatenation, so currentDir must end with a separator or excelPath
		// must start with one.
		workbook = new XSSFWorkbook(currentDir + excelPath);
		return workbook;
	}

	// Read Data From Excel
	public Object readDataFromExcel(XSSFWorkbook workbook, String sheetName, int r, int col) throws IOException {
		Object data = null;
		sheet = workbook.getSheet(sheetName);
		XSSFRow row = sheet.getRow(r);

		if (row != null) {
			Cell cell = row.getCell(col);
			if (cell != null) {
				// Only text and numeric cells give a value; boolean, formula, blank and error
				// cells return null, as do a missing row or cell.
				switch (cell.getCellType()) {
				case STRING:
					data = cell.getStringCellValue();
					break;
				case NUMERIC:
					if (DateUtil.isCellDateFormatted(cell)) {
						data = cell.getDateCellValue();
					} else {
						double numericValue = cell.getNumericCellValue();
						// Whole numbers come back as Integer, or as Long outside the int range, and
						// others as Double, e.g. 5.0 gives 5 but 2.5 stays 2.5.
						if (numericValue % 1 == 0) { // Check if value is integer
							if (numericValue == (int) numericValue) {
								data = (int)numericValue;
							} else {
								data = (long)numericValue;
							}
						} else {
							data = numericValue;
						}
					}
					break;
				default:
					break;
				}
			}
		}
		return data;
	}

	// Write Data In Excel
	public void writeToExcel(String path, String sheetName, int rownum, int colnum, String data) throws IOException {
		File file = new File(path);

        // If the file doesn't exist, create it
        if (!file.exists()) {
            workbook = new XSSFWorkbook();
            FileOutputStream fos = new FileOutputStream(path);
            workbook.write(fos);
            workbook.close();
            fos.close();
        }

        FileInputStream fis = new FileInputStream(path);
        workbook = new XSSFWorkbook(fis);

        if (workbook.getSheetIndex(sheetName) == -1) {
            workbook.createSheet(sheetName);
        }
		
		sheet = workbook.getSheet(sheetName);

		// if row number will not exit it will create new row for it
		if (sheet.getRow(rownum) == null) {
			sheet.createRow(rownum);
		}

		row = sheet.getRow(rownum);

		// create the cell and set its value
		cell = row.createCell(colnum);
		cell.setCellValue(data);

		FileOutputStream fos = new FileOutputStream(path);
		workbook.write(fos);

		// Closing the stream
		workbook.close();
		fis.close();
		fos.close();
	}

	// Fetching the data from excel in the form of MAP
	public Map<String, String> excelFetchDataDTO(String fileName, String sheetName, int r) throws IOException, InvalidFormatException {
		FileInputStream fi = new FileInputStream(fileName);
		XSSFWorkbook wb = new XSSFWorkbook(fi);
		sheet = wb.getSheet(sheetName);
		// Row 0 is the header row; r must name a data row below it.
		XSSFRow headerRow = sheet.getRow(0);
		XSSFRow dataRow = sheet.getRow(r);

		// Every header cell and data cell in this range must exist and hold text; a repeated
		// header keeps the value of its last column.
		int totalCols = headerRow.getPhysicalNumberOfCells();
		Map<String, String> dataMap = new HashMap<String, String>();

		for (int col = 0; col < totalCols; col++) {
			String header = headerRow.getCell(col).getStringCellValue();
			String value = dataRow.getCell(col).getStringCellValue();

			System.out.println("Header : " + header + " Value : " + value);
			dataMap.put(header, value);
		}
		System.out.println("dataMap : " + dataMap);
		wb.close();
		return dataMap;
	}

	// Method to Get Sheet Row Count
	public Integer rowCountExcel(String fileName, int sheetIndex) throws IOException, InvalidFormatException {
		File file = new File(fileName);
		new FileInputStream(file).close();
		XSSFWorkbook wb = new XSSFWorkbook(file);
		sheet = wb.getSheetAt(sheetIndex);
		// This is the zero-based index of the last row, e.g. a header plus 10 data rows gives 10.
		int lastRowNum = sheet.getLastRowNum();
		// Closes the workbook without writing it back to the file
		wb.getPackage().revert();
		return lastRowNum;
	}
}
