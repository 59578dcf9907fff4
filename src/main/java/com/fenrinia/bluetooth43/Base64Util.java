/*
 * Thin wrapper that hands hex-to-bytes packing to BLECommon.hexStringToBytes.
 */
package com.fenrinia.bluetooth43;

public class Base64Util {

	/**
	 * Packs a hex string two characters to a byte: "9000" gives {0x90, 0x00}.
	 */
	public static byte[] twoInAByte(String hex) {
		return BLECommon.hexStringToBytes(hex);
	}
}
