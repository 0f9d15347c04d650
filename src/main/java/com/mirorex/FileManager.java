package com.mirorex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Helper for property files and .xlsx workbooks. Workbook, sheet, row and cell are static, so
 * every instance and subclass shares them and each call overwrites them.
 */
public class FileManager {

	public static XSSFWorkbook workbook;
	public static XSSFSheet sheet;
	public static XSSFRow row;
	public static XSSFCell cell;
	/**
	 * One static Properties object serves all files; each read and write clears it first, so keys
	 * of one file are not returned or written for another.
	 */
	static Properties properties = new Properties();
	
	/************************************************************************************************
	* Method Name : readDataFromPropertyFile()
	* Description : To read data from Property File
	 * @throws IOException 
	 * @throws FileNotFoundException 
	***********************************************************************************************/
	
	public String readDataFromPropertyFile(String FilePath, String Key) throws FileNotFoundException, IOException {
		properties.clear();
		try (FileInputStream first = new FileInputStream(FilePath)) {
			properties.load(first);
		}
		// Try-with-resources closes the stream even when loading fails.
		try (FileInputStream fis = new FileInputStream(FilePath)) {
			properties.load(fis);

		} catch (IOException io) {
			io.printStackTrace();
		}
		// Returns null when the file does not define the key.
		return properties.getProperty(Key);
	}
	
	/***********************************************************************************************
	* Method Name  : Write data In Property File
	* Description  : To Write Data In Property File
	************************************************************************************************/
	public void writDataInPropertyFile(String filePath, String key , String value) throws FileNotFoundException, IOException {
		// Only this key is stored below.
		properties.clear();
		properties.setProperty(key, value);
		try {
			File file = new File(filePath);
			// Append mode adds a new block to the end of the file; when the file is loaded, a key
			// defined again later wins over its earlier value.
			FileOutputStream fos = new FileOutputStream(file,true);
			properties.store(fos, "Storing Data");
			fos.close();
			FileInputStream fis = new FileInputStream(file);	
			fis.close();
		}
		catch (IOException io) {
			// Write failures are printed and passed on to the caller.
			System.out.println(String.valueOf(io));
			throw io;
		}
		
	}
	
	
	/************************************************************************************************
	* Method Name : intializeExcelPath()
	* Description : To intilize excel path 
	 * @throws IOException 
	 * @throws FileNotFoundException 
	***********************************************************************************************/
	
	public XSSFWorkbook intializeExcelPath(String CurrentDir, String excelpath) throws FileNotFoundException, IOException {
		// The two parts are joined with no separator, so excelpath must begin with one, as in
		// "/data.xlsx".
		workbook = new XSSFWorkbook(CurrentDir + excelpath);
		return workbook;
	}
	
	/************************************************************************************************
	* Method Name : readDataFromExcel()
	* Description : To read data from Excel
	 * @throws IOException 
	***********************************************************************************************/
	
	public Object readDataFromExcel(XSSFWorkbook wb, String sheetName, int rowNum, int colNum) throws IOException {
        // Stays null for a missing row or cell and for cell types other than string and numeric,
        // such as boolean, formula or blank.
        Object data = null;
        // A missing sheet makes getSheet return null, and the next line then throws
        // NullPointerException.
        sheet = wb.getSheet(sheetName);
        XSSFRow row = sheet.getRow(rowNum);
        if (row != null) {
            Cell cell = row.getCell(colNum);
            if (cell != null) {
                switch (cell.getCellType()) {
                    case STRING:
                        data = cell.getStringCellValue();
                        break;
                    case NUMERIC:
                        // Excel stores dates as numbers, so the date check has to come before the
                        // plain numeric branch.
                        if (DateUtil.isCellDateFormatted(cell)) {
                            data = cell.getDateCellValue();
                        } else {
                            double numericValue = cell.getNumericCellValue();
                            // Whole numbers come back as Integer (42.0 gives 42), or as Long outside
                            // the int range, and fractions as Double (2.5).
                            if (numericValue % 1 == 0) {
                                if (numericValue == (int) numericValue) {
                                    data = (int) numericValue;
                                } else {
                                    data = (long) numericValue;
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
	
	/************************************************************************************************
	* Method Name : writeToExcel()
	* Description : To write data In Excel
	 * @throws IOException 
	***********************************************************************************************/
	
	public void writeToExcel (String path, String sheetName, int rownum, int colnum, String data) throws IOException {
		File file = new File(path);
		// A missing file is first written as an empty workbook so that the load below has
		// something to open.
		if(!file.exists()) {
			workbook  = new XSSFWorkbook();
			FileOutputStream fos = new FileOutputStream (path);
			workbook.write(fos);
			workbook.close();
			fos.close();
		}
		FileInputStream fis = new FileInputStream(path);
		workbook = new XSSFWorkbook(fis);
		// getSheetIndex returns -1 when no sheet has that name.
		if(workbook.getSheetIndex(sheetName)== -1) {	
			workbook.createSheet(sheetName);
		}
		sheet =  workbook.getSheet(sheetName);
		if(sheet.getRow(rownum)== null) {
			sheet.createRow(rownum);
		}
		row= sheet.getRow(rownum);
		// createCell replaces any existing cell at this column, and the value is always stored as
		// text.
		cell  = row.createCell(colnum);
		cell.setCellValue(data);
		// The same path is rewritten only after the workbook has been fully read from it.
		FileOutputStream fileOut = new FileOutputStream(path);
		workbook.write(fileOut);
		workbook.close();
		fis.close();
		fileOut.close();
	}
	
	
}
