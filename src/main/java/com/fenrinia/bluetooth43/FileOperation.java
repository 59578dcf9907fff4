/*
 * Stores the login record as a UTF-8 properties file named data in the BKS folder on external
 * storage. writeDataToSDcard replaces the whole file, and every read goes through
 * readBluetoothData, which returns null when the file is missing or cannot be loaded. isDataExist
 * and isPrivateDataExist test that same record for an address and for the keys given to setKEYS,
 * so setKEYS must run before isPrivateDataExist can mean anything. delBKSDir removes the file and
 * then the folder.
 */
package com.fenrinia.bluetooth43;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Keeps the login record (the paired reader's address, verify_code and cardno, and the staff
 * record under the keys given to setKEYS) in one file in the BKS folder on external storage.
 */
public class FileOperation {

	/**
	 * Empty until setKEYS runs; containsAll of an empty list is true, so isPrivateDataExist then
	 * only needs the file to load.
	 */
	private static List KEYS = new ArrayList();

	static File getBKSDir() {
		return new File(Environment.getExternalStorageDirectory(), "BKS");
	}

	private static File getDataFile() {
		return new File(getBKSDir(), "data");
	}

	/**
	 * The keys of the staff record; isPrivateDataExist checks that each of them is stored.
	 */
	public static void setKEYS(List keys) {
		KEYS = keys;
	}

	/**
	 * Replaces the stored record with the given entries.
	 */
	public static boolean writeDataToSDcard(Map data, Context context) {
		Properties properties = new Properties();
		for (Object key : data.keySet()) {
			Object value = data.get(key);
			// Null values are dropped, since Properties rejects null; a key mapped to null is
			// absent from the file afterwards.
			if (value != null)
				properties.setProperty(key.toString(), value.toString());
		}
		try {
			// The folder is created first so the first save works; mkdirs' result is not checked,
			// and a failure shows up as the FileOutputStream exception and false.
			getBKSDir().mkdirs();
			OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(getDataFile()), "UTF-8");
			properties.store(writer, null);
			writer.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The stored record, empty if there is none.
	 */
	public static HashMap<String, String> readDataFromSDcard(Context context) {
		HashMap<String, String> data = readBluetoothData();
		// A missing or unreadable file gives an empty map, never null.
		return data == null ? new HashMap<String, String>() : data;
	}

	/**
	 * The stored record with the paired reader's "address" and "verify_code", or null if there is
	 * none.
	 */
	public static HashMap<String, String> readBluetoothData() {
		if (!getDataFile().exists())
			return null;
		Properties properties = new Properties();
		try {
			InputStreamReader reader = new InputStreamReader(new FileInputStream(getDataFile()), "UTF-8");
			properties.load(reader);
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		HashMap<String, String> data = new HashMap<String, String>();
		// Every key and value comes back as a String, whatever type was written.
		for (String key : properties.stringPropertyNames())
			data.put(key, properties.getProperty(key));
		return data;
	}

	/**
	 * True when a reader has been paired and saved.
	 */
	public static boolean isDataExist(Context context) {
		HashMap<String, String> data = readBluetoothData();
		return data != null && data.get("address") != null;
	}

	/**
	 * True when the staff record holds every key given to setKEYS.
	 */
	public static boolean isPrivateDataExist(Context context) {
		HashMap<String, String> data = readBluetoothData();
		// containsAll compares with equals, so KEYS entries that are not Strings never match a
		// stored key.
		return data != null && data.keySet().containsAll(KEYS);
	}

	/**
	 * Deletes the BKS folder with the stored record (logout).
	 */
	public static void delBKSDir() {
		// Only direct children are deleted; if a child is a non-empty folder, its delete and the
		// folder's delete fail without notice.
		File[] files = getBKSDir().listFiles();
		if (files != null)
			for (File file : files)
				file.delete();
		getBKSDir().delete();
	}
}
