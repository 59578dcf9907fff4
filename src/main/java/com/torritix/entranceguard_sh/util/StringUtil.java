/*
 * Drops everything from the first decPoint on: "12.50" with "." gives "12", and null or empty
 * input gives "".
 */
package com.torritix.entranceguard_sh.util;

public class StringUtil {
	
	public static String takeOutDecimalPoint(String src, String decPoint){
		if(null == src || "".equals(src))return "";
		if(src.contains(decPoint)){
			int decIndex = src.indexOf(decPoint);
			src = src.substring(0, decIndex);
		}
		return src;
	}
	
}
