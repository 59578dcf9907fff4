/*
 * Computes MD5 digests through java.security.MessageDigest, either whole or cut or padded to a
 * requested length.
 */
package com.fenrinia.bluetooth43;

import java.security.MessageDigest;

public class Md5 {

	/**
	 * The 16-byte MD5 digest of data, or null if the algorithm is unavailable.
	 */
	public static byte[] MD5(byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The first length bytes of the digest, padded with 00 past 16.
	 */
	public static byte[] MD5(byte[] data, int length) {
		byte[] digest = MD5(data);
		// If the digest is null the result is all 00; length 20 gives the 16 digest bytes then 4
		// zeros.
		byte[] result = new byte[length];
		if (digest != null)
			System.arraycopy(digest, 0, result, 0, Math.min(length, digest.length));
		return result;
	}
}
