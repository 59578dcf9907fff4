/*
 * Runs the token-backed PKI library through one round trip per feature: sign and verify with the
 * token's certificate, SHA-1 hashing, 3DES with a random key, and a sealed envelope. A second test
 * checks a wrong PIN.
 */
package com.branerio.highlevelcrypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.bouncycastle.util.encoders.Base64;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;
import java.security.cert.X509Certificate;

/** The PKI library over the token: certificate, sign and verify, hash, symmetric and envelope round trips. */
@RunWith(RobolectricTestRunner.class)
public class MgdcaLibTest {

	@Test
	public void signsAndVerifiesWithTheTokenCertificateHashesAndRoundTripsEncryptionAndEnvelopes() throws Exception {
		MgdcaLib lib = MgdcaLib.getInstance();
		X509Certificate cert = lib.getCertByTrustId("SOFTTOKEN000000001", 0);
		// The certificate travels as Base64 text to the verify and open calls.
		String certB64 = lib.AdvBase64Encode(cert.getEncoded());

		String signature = lib.AdvSignData("123456", "SOFTTOKEN000000001", "开门 0001", 32772, 0);
		assertEquals(0, lib.getErrorCode());
		assertTrue(lib.AdvVerifySign(certB64, "开门 0001", signature, 32772, 0));
		// Changing one character of the signed text must make verification fail.
		assertFalse(lib.AdvVerifySign(certB64, "开门 0002", signature, 32772, 0));

		assertEquals(Base64.toBase64String(MessageDigest.getInstance("SHA-1").digest("abc".getBytes())), lib.AdvHashData_SHA1("abc".getBytes()));

		// 24 random bytes, Base64-encoded, serve as the 3DES key text.
		String key = lib.AdvBase64Encode(lib.AdvGenRandom(24));
		String cipher = lib.AdvSymmEncrypt_3DES(key, "secret".getBytes());
		// Decrypting yields the Base64 text of the plaintext, so it is decoded once more before
		// the comparison.
		assertArrayEquals("secret".getBytes(), lib.AdvBase64Decode(new String(lib.AdvSymmDecrypt_3DES(cipher, key))));

		String envelope = lib.AdvSealEnvelope(cert, 26115, "secret".getBytes());
		assertArrayEquals("secret".getBytes(), lib.AdvOpenEnvelope(envelope, "123456", certB64));
	}

	@Test
	public void aWrongPinSignsNothing() {
		MgdcaLib lib = MgdcaLib.getInstance();
		// A refused PIN yields an empty signature, and getErrorCode holds the reason.
		assertEquals("", lib.AdvSignData("654321", "SOFTTOKEN000000001", "开门 0001", 32772, 0));
		assertNotEquals(0, lib.getErrorCode());
	}
}
