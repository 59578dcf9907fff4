/*
 * Reads a big-endian int from the first 4 bytes; a shorter array throws
 * ArrayIndexOutOfBoundsException.
 */
package com.fenrinia.bluetooth43;

public class ByteConvert {

	/**
	 * Reads 4 bytes as an int, high byte first: {0,0,1,2} gives 258.
	 */
	public static int bytesToInt2(byte[] src) {
		return ((src[0] & 0xFF) << 24) | ((src[1] & 0xFF) << 16) | ((src[2] & 0xFF) << 8) | (src[3] & 0xFF);
	}
}
