/*
 * Part of the plain stand-in for the card reader device (see CardReader): the CA applet of the
 * SIM card. It holds the card id, the MD5 hash of the PIN and an RSA-1024 key pair made when the
 * reader starts, and answers the APDUs the app's SimCAAPI sends: select with PIN hash (E8 72),
 * get public key (E8 84), random (90 E6), RSA private-key operation (E8 8A, also gathered from
 * E8 B8 chunks) and change password (E8 B4).
 */
package com.torritix.host.reader;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Arrays;

import javax.crypto.Cipher;

final class CaApplet {

	private static final int KEY_BYTES = 128;

	private final CardReader reader;
	private final RSAPublicKey publicKey;
	private final RSAPrivateKey privateKey;
	private byte[] pinHash;
	/** The random handed out with the card data; null until the right PIN selects the domain. */
	private byte[] session;
	/** E8 B8 chunks gathered so far. */
	private byte[] chunks;
	private int chunkIndex;

	CaApplet(CardReader reader, String pin) {
		this.reader = reader;
		setPin(pin);
		try {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(new RSAKeyGenParameterSpec(KEY_BYTES * 8, RSAKeyGenParameterSpec.F4), reader.random);
			java.security.KeyPair pair = g.generateKeyPair();
			publicKey = (RSAPublicKey) pair.getPublic();
			privateKey = (RSAPrivateKey) pair.getPrivate();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	void setPin(String pin) {
		try {
			pinHash = MessageDigest.getInstance("MD5").digest(pin.getBytes("UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		session = null;
	}

	byte[] process(byte[] a) {
		if (a.length < 5)
			return CardReader.sw(0x6700);
		int ins = a[1] & 0xFF;
		if ((a[0] & 0xFF) == 0x90)
			return ins == 0xE6 ? random(a) : CardReader.sw(0x6D00);
		switch (ins) {
		case 0x72:
			return select(a);
		case 0x84:
			return session == null ? CardReader.sw(0x6985) : publicKey(a);
		case 0x8A:
			return session == null ? CardReader.sw(0x6985) : privateOperation(a);
		case 0xB8:
			return chunk(a);
		case 0xB4:
			return session == null ? CardReader.sw(0x6985) : changePassword(a);
		default:
			return CardReader.sw(0x6D00);
		}
	}

	private byte[] random(byte[] a) {
		int n = a[4] & 0xFF;
		return n == 0 ? CardReader.sw(0x6700) : CardReader.ok(reader.randomBytes(n));
	}

	/**
	 * E8 72 00 inst 20 mnemonic[16] pinHash[16]. The right PIN gets the card data: card id at
	 * 0..7, the mnemonic at 8..23, the key length and exponent at 24..31 and a fresh random at
	 * 32..47, which a password change must bring back in its MAC.
	 */
	private byte[] select(byte[] a) {
		if ((a[4] & 0xFF) != 32 || a.length != 37)
			return CardReader.sw(0x6700);
		if (!Arrays.equals(Arrays.copyOfRange(a, 21, 37), pinHash)) {
			session = null;
			return CardReader.sw(0x6300);
		}
		session = reader.randomBytes(16);
		return CardReader.ok(CardReader.concat(new byte[][] {reader.cardId, Arrays.copyOfRange(a, 5, 21),
				keyInfo(), session}));
	}

	/** Key type 01 (RSA), 00, bit length (2 bytes), public exponent (4 bytes). */
	private byte[] keyInfo() {
		byte[] e = unsigned(publicKey.getPublicExponent(), 4);
		return new byte[] {0x01, 0x00, (byte) (KEY_BYTES * 8 >> 8), (byte) (KEY_BYTES * 8), e[0], e[1], e[2], e[3]};
	}

	/** E8 84 00 type idx: the 8 bytes of key info, then the modulus. */
	private byte[] publicKey(byte[] a) {
		byte[] info = keyInfo();
		info[1] = a[4];
		return CardReader.ok(CardReader.concat(new byte[][] {info, unsigned(publicKey.getModulus(), KEY_BYTES)}));
	}

	/** E8 8A 00 idx Lc(1, or 00 hi lo) bitLen[2] 00 01 data: data to the power d mod n. */
	private byte[] privateOperation(byte[] a) {
		int lc = a[4] & 0xFF, off = 5;
		if (lc == 0 && a.length > 7) {
			lc = (a[5] & 0xFF) << 8 | (a[6] & 0xFF);
			off = 7;
		}
		if (a.length != off + lc || lc < 4)
			return CardReader.sw(0x6700);
		int bits = (a[off] & 0xFF) << 8 | (a[off + 1] & 0xFF);
		if (a[off + 2] != 0 || a[off + 3] != 1)
			return CardReader.sw(0x6A86);
		if (bits != KEY_BYTES || lc - 4 != KEY_BYTES)
			return CardReader.sw(0x6700);
		BigInteger m = new BigInteger(1, Arrays.copyOfRange(a, off + 4, off + lc));
		if (m.compareTo(privateKey.getModulus()) >= 0)
			return CardReader.sw(0x6A80);
		return CardReader.ok(unsigned(m.modPow(privateKey.getPrivateExponent(), privateKey.getModulus()), KEY_BYTES));
	}

	/**
	 * E8 B8 (total<<4|index) crcLow Lc part: the parts of a long APDU, index from 1. The last one
	 * checks the low CRC byte over the whole APDU and runs it.
	 */
	private byte[] chunk(byte[] a) {
		int total = (a[2] & 0xF0) >> 4, index = a[2] & 0x0F, lc = a[4] & 0xFF;
		if (a.length != 5 + lc)
			return CardReader.sw(0x6700);
		if (index == 1)
			chunks = new byte[0];
		else if (chunks == null || index != chunkIndex + 1)
			return CardReader.sw(0x6A86);
		chunkIndex = index;
		chunks = CardReader.concat(new byte[][] {chunks, Arrays.copyOfRange(a, 5, a.length)});
		if (index < total)
			return CardReader.sw(0x9000);
		byte[] whole = chunks;
		chunks = null;
		if ((CardReader.crc16(whole) & 0xFF) != (a[3] & 0xFF))
			return CardReader.sw(0x6A80);
		return whole.length > 1 && (whole[1] & 0xFF) == 0xB8 ? CardReader.sw(0x6A86) : process(whole);
	}

	/**
	 * E8 B4 00 type 20 enc[24] mac[8]: enc is len || new PIN hash || 80 00.. under 3DES with the
	 * PIN hash as key; mac is the DES MAC under the PIN hash over enc || the select's random.
	 */
	private byte[] changePassword(byte[] a) {
		if ((a[4] & 0xFF) != 32 || a.length != 37)
			return CardReader.sw(0x6700);
		byte[] enc = Arrays.copyOfRange(a, 5, 29);
		byte[] mac = CardReader.mac(false, new byte[8], CardReader.concat(new byte[][] {enc, session}), pinHash, 8);
		if (!Arrays.equals(mac, Arrays.copyOfRange(a, 29, 37)))
			return CardReader.sw(0x6988);
		byte[] plain = CardReader.cipher("DESede", Cipher.DECRYPT_MODE, pinHash, enc);
		if (plain[0] != 16 || plain[17] != (byte) 0x80)
			return CardReader.sw(0x6A80);
		pinHash = Arrays.copyOfRange(plain, 1, 17);
		session = null;
		return CardReader.sw(0x9000);
	}

	private static byte[] unsigned(BigInteger v, int length) {
		byte[] b = v.toByteArray();
		byte[] out = new byte[length];
		int n = Math.min(b.length, length);
		System.arraycopy(b, b.length - n, out, length - n, n);
		return out;
	}
}
