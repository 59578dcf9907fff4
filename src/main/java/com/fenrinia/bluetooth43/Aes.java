/*
 * Wraps javax.crypto AES in two schemes: ECB without padding on raw byte keys, and CBC with PKCS5
 * padding keyed from a string. The ECB pair, encrypt and decrypt, gets its cipher from AESCipher
 * and returns null on any failure instead of throwing. The CBC pair throws checked exceptions,
 * uses VIPARA as a fixed IV, and builds its key through toKeySpec. Only DecryptCBC Base64-decodes
 * its input, so EncrypeCBC output must be Base64-encoded by the caller before DecryptCBC can read
 * it.
 */
package com.fenrinia.bluetooth43;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Aes
{
	/**
	 * Both CBC methods use this as their IV; its 16 ASCII digits give the 16 bytes an AES CBC IV
	 * needs.
	 */
	public static final String VIPARA = "1234567890123456";

	/**
	 * Creates an AES/ECB/NoPadding cipher; mode 1 encrypts, mode 2 decrypts.
	 * Any other mode returns null.
	 */
	public static Cipher AESCipher(byte key[], int mode)
	{
		Cipher cipher = null;
		if (mode == 1 || mode == 2)
		{
			try
			{
				KeyGenerator keygen = KeyGenerator.getInstance("AES");
				keygen.init(128);
				SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
				cipher = Cipher.getInstance("AES/ECB/NoPadding");
				// Modes 1 and 2 equal Cipher.ENCRYPT_MODE and Cipher.DECRYPT_MODE. A key that is
				// not 16, 24 or 32 bytes throws here, the exception is caught, and null is
				// returned.
				cipher.init(mode, keySpec);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return cipher;
	}

	public static byte[] DecryptCBC(String key, String content) throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException
	{
		SecretKeySpec keySpec = toKeySpec(key);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		IvParameterSpec ivParameterSpec = new IvParameterSpec(VIPARA.getBytes());
		cipher.init(2, keySpec, ivParameterSpec);
		return cipher.doFinal(android.util.Base64.decode(content, android.util.Base64.DEFAULT));
	}

	public static byte[] EncrypeCBC(String key, String content) throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException
	{
		SecretKeySpec keySpec = toKeySpec(key);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		IvParameterSpec ivParameterSpec = new IvParameterSpec(VIPARA.getBytes());
		cipher.init(1, keySpec, ivParameterSpec);
		return cipher.doFinal(content.getBytes());
	}

	// Copies the key string's bytes into a zero-padded 16-byte AES key.
	private static SecretKeySpec toKeySpec(String key)
	{
		byte[] keyBytes = key.getBytes();
		byte[] padded = new byte[16];
		int k = 0;
		// Longer keys are cut at 16 bytes and shorter ones keep trailing zeros, e.g. "abc" gives
		// 61 62 63 followed by 13 zero bytes.
		while ((k < keyBytes.length) && (k < padded.length))
		{
			padded[k] = keyBytes[k];
			k += 1;
		}

		return new SecretKeySpec(padded, "AES");
	}
	
	/**
	 * AES内容解密 (AES/ECB/NoPadding)
	 */
	public static byte[] decrypt(byte[] src, byte[] key) {
		byte[] result = null;

		if ((src == null) || (key == null)) {
			return result;
		}

		try {
			Cipher cipher = AESCipher(key, 2);
			// A null cipher from AESCipher throws here and is caught too. So a bad key, or src not
			// a multiple of 16 bytes under NoPadding, yields null.
			result = cipher.doFinal(src);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * AES内容加密 (AES/ECB/NoPadding)
	 */
	public static byte[] encrypt(byte[] src, byte[] key) {
		byte[] result = null;

		if ((src == null) || (key == null)) {
			return result;
		}

		try {
			Cipher cipher = AESCipher(key, 1);
			result = cipher.doFinal(src);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
