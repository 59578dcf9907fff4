/*
 * Helpers for files in one fixed app directory: reading and updating a properties file of
 * settings, listing or deleting files by name suffix, creating files and folders on demand, and
 * writing bytes to a path. No state is shared except the fixed paths, and each method opens and
 * closes its own stream. I/O failures in the throwing methods are rethrown as the crypto exception
 * with ERROR_IO_EXCEPTION or ERROR_FILE_NOT_FIND.
 */
package com.branerio.crypto.utils;

import com.branerio.crypto.exception.GDCACryptoException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * 本类提供一些关于文件的便捷方法
 * 
 * 
 */
public class FileOperator {
	
	/**
	 * 修改配置文件<br>
	 * 修改配置文件时候，将拟添加的配置项以键-值的形式传递进来，即可添加或更新到
	 * 
	 * @param key
	 * @param value
	 */
	public static void changeSetting(String key, String value) throws GDCACryptoException{
		try {
			Properties p = new Properties();
			// The settings file must already exist, because changeSetting never creates it; if it
			// is missing, the result is ERROR_FILE_NOT_FIND.
			InputStream fis = new FileInputStream(new File("/data/data/com.branerio.mmp/files/gdcaconfig.properties"));
			p.load(fis);
			fis.close();
			Set<String> allPKey = (Set<String>) (Set) p.keySet();
			for (String k : allPKey) {
				p.setProperty(k, p.getProperty(k));
			}
			p.setProperty(key, value);
			OutputStream fos = new FileOutputStream(new File("/data/data/com.branerio.mmp/files/gdcaconfig.properties"));
			// store rewrites the whole file from the in-memory table, so key order and
			// hand-written comments are not kept.
			p.store(fos, null);
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new GDCACryptoException(ERROR_FILE_NOT_FIND);
		} catch (IOException e) {
			e.printStackTrace();
			throw new GDCACryptoException(ERROR_IO_EXCEPTION);
		}
	}

	public static boolean checkExist(String path) {
		File file = new File(path);
		return file.exists();
	}

	public static void checkFile(String path) throws GDCACryptoException{
		File file = new File(path);
		try {
			// createNewFile needs the parent directory to exist; otherwise its IOException becomes
			// ERROR_IO_EXCEPTION.
			if(!file.exists())file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			throw new GDCACryptoException(ERROR_IO_EXCEPTION);
		}
	}
	
	public static void checkFolder(String path){
		File file = new File(path);
		// mkdirs also creates missing parent folders, and its boolean result is ignored.
		if(!file.exists())file.mkdirs();
	}

	public static void delete(String folder, String endWith){
		File file = new File(folder);
		// Only direct children are checked, so subfolders are not searched, and a path that is not
		// a directory does nothing.
		if (file.isDirectory()) {// 处理目录
			File files[] = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				if(files[i].getName().endsWith(endWith) && files[i].isFile()){
					files[i].delete();
				}
			}
		}
	}

	public static String getSetting(String name) {
		String value = null;
		Properties p = null;
		InputStream fis = null;
		try {
			fis = new FileInputStream(new File("/data/data/com.branerio.mmp/files/gdcaconfig.properties"));
			p = new Properties();
			p.load(fis);
		}catch(IOException e){
			e.printStackTrace();
			// A null result means either an unreadable file or a missing key, and callers cannot
			// tell which.
			return null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		value = p.getProperty(name);
		return value;
	}
	
	
	
	public static List<File> listFile(String endWith) {
		List<File> files = new ArrayList<File>();
		String folder = "/data/data/com.branerio.mmp/files";
		File file = new File(folder);
		// Applies the same non-recursive suffix filter as delete, over the fixed folder.
		File afiles[] = file.listFiles();
		for (int i = 0; i < afiles.length; i++) {
			File f = afiles[i];
			if(f.getName().endsWith(endWith) && f.isFile()){
				files.add(f);
			}
		}
		return files;
	}


	
	public static void main(String[] args) {
		try {
			FileOperator.changeSetting("psw", "123456");
		} catch (GDCACryptoException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 
	 * @param cardPath 要写入文件路径
	 * @param cardData 待写入数据
	 */
	public static void writeFile(String cardPath, byte[] cardData) throws GDCACryptoException{
		File file = new File(cardPath);
		try {
			if(!file.exists())file.createNewFile();
			// FileOutputStream truncates, so an existing file is replaced rather than appended to.
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(cardData);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw new GDCACryptoException(ERROR_IO_EXCEPTION);
		}
		
	}
	
	private static final int ERROR_FILE_NOT_FIND = -819;
	private static final int ERROR_IO_EXCEPTION = -809;
}
