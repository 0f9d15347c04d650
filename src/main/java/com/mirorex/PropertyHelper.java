package com.mirorex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class PropertyHelper {
	
	// writing global variables -- read,write operation
	static Properties properties = new Properties();

	public String readDataFromPropertyFile(String filePath, String key) throws FileNotFoundException, IOException {
		
		// Only this file's keys are kept
		properties.clear();
		try (FileInputStream first = new FileInputStream(filePath)) {
			properties.load(first);
		}
		
		try (FileInputStream input = new FileInputStream(filePath)) {
			properties.load(input);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Get the value for the specified key
		return properties.getProperty(key);
	}

	public void writDataInPropertyFile(String filePath, String key, String value)
			throws FileNotFoundException, IOException {
		
		// Only this key is stored, not keys read from other files
		properties.clear();
		properties.setProperty(key, value);
		try {
			File file = new File(filePath);
			// Append mode adds the key plus a comment header on each call; when the file is loaded
			// again, later entries override earlier ones.
			FileOutputStream fos = new FileOutputStream(file, true);
			properties.store(fos, "Storing Data");
			fos.close();
			new FileInputStream(file).close();
		} catch (IOException io) {
			System.out.println(String.valueOf(io));
			throw io;
		}
	}
}
