/*
 * Hashes text or bytes with an algorithm chosen by a small integer code, and formats bytes as
 * upper-case hex; the class keeps no state.
 */
package com.branerio.crypto.utils;

import com.branerio.crypto.exception.GDCACryptoException;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GDCAUtils {

	public static String date2String(Date date){
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
	
	public static byte[] digest(String in,int alg,String outmod) throws GDCACryptoException{
		try {
			return digest(in.getBytes("UTF-8"), alg);
		} catch (UnsupportedEncodingException e) {
			throw new GDCACryptoException();
		}
	}
	
	public static byte[] digest(byte[] in,int alg) throws GDCACryptoException{
		
		byte[] out = null;
		String algstr = null;
		// Codes 1 to 4 select MD2, MD5, SHA1 and SHA-256; any other code, such as 7, falls back to
		// SHA1.
		switch(alg){
		case RADM_MD2:
			algstr = "MD2";
			break;
		case RADM_MD5:
			algstr = "MD5";
			break;
		case RAND_SHA1:
			algstr = "SHA1";
			break;
		case RAND_SHA256:
			algstr = "SHA-256";
			break;
		default:
			algstr = "SHA1";
		}
		
		MessageDigest m;
		try {
			m = MessageDigest.getInstance(algstr);
			m.update(in);
			out = m.digest();
		} catch (NoSuchAlgorithmException e) {
			throw new GDCACryptoException();
		}
	return out;
	}
	
	
	
	public static  String getHex(byte[] buf, String divide) {
		String ret;
		if (buf == null) {
		ret = "";
		} else {
		if (divide == null || divide.length() <= 0) divide = "";
		ret = "";
		for (int i = 0; i < buf.length; i++) {
		if (i > 0) ret += divide;
		// Bytes are signed, so -1 widens to ffffffff and only the last two digits are kept, while
		// 10 gives a, which is padded to 0A. For example, {0x01, 0xAB} with divider : gives 01:AB.
		String tmp = Integer.toHexString(buf[i] + 0);
		if (tmp.length() > 2) {
		tmp = tmp.substring(tmp.length() - 2);
		} else if (tmp.length() < 2) {
		tmp = "0" + tmp;
		}
		ret += tmp.toUpperCase();
		}
		}
		return ret;
		}
	
	public static byte[] getbyte(String in,int length) throws GDCACryptoException{
		// The 20-byte SHA-1 of the UTF-8 text is returned untruncated when length is 20 or less.
		// For larger lengths the loop switches to the default-charset bytes of the text, padded
		// with spaces.
		byte[] out = digest(in, RAND_SHA1,null);
		while(out.length < length ){
			in += " ";
			out = in.getBytes();
		}
		return out;
	}
	
	
	private static final int RAND_SHA256 = 0X04;
	private static final int RAND_SHA1 = 0X03;
	private static final int RADM_MD5 = 0X02;
	private static final int RADM_MD2 = 0X01;
}
