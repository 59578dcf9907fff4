package com.fenvora;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.util.encoders.Base64;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the GDCA native token library (a JNI .so that can't be had): a software token.
 * On first use it makes one RSA key pair and a self-signed certificate (key usage digitalSignature
 * and keyEncipherment, trust id in extension 1.2.86.21.1.3) and holds them under the labels
 * GDCAPki reads, LAB_USERCERT_SIG and LAB_USERCERT_ENC. The PIN comes from the system property
 * gdca.pin (default 123456), the trust id from gdca.trustid (default SOFTTOKEN000000001); the
 * token lives as long as the process. Base64, hashes, symmetric ciphers, PKCS#7 sign/verify and
 * envelopes are done for real with BouncyCastle.
 * Conventions, as GDCAPki calls it: every call returns 0 or an error code (PKCS#11 CKR values);
 * results go into the caller's out buffer with their length in outLen[0]. Algorithm ids are
 * CryptoAPI ALG_IDs (32772 SHA-1, 26115 3DES). The Opki calls speak Base64 text: certificates in,
 * signatures and hashes out; the envelope calls and Pkcs7Sign/Verify take and give DER.
 */
public class GdcaNative {
	static final int CKR_FUNCTION_FAILED = 0x06, CKR_ARGUMENTS_BAD = 0x07, CKR_DATA_INVALID = 0x20, CKR_KEY_HANDLE_INVALID = 0x60,
			CKR_MECHANISM_INVALID = 0x70, CKR_OBJECT_HANDLE_INVALID = 0x82, CKR_PIN_INCORRECT = 0xA0, CKR_SIGNATURE_INVALID = 0xC0,
			CKR_USER_NOT_LOGGED_IN = 0x101, CKR_BUFFER_TOO_SMALL = 0x150;
	static final String LAB_SIG = "LAB_USERCERT_SIG", LAB_ENC = "LAB_USERCERT_ENC";

	private static final Provider BC = new BouncyCastleProvider();
	private static final SecureRandom RANDOM = new SecureRandom();
	private static GdcaNative instance;
	private static KeyPair keyPair;
	private static X509Certificate cert;
	private static String pin;
	private static boolean loggedIn;
	private static final Map<Long, Object> objects = new HashMap<Long, Object>();
	private static long nextHandle = 1;

	/** Base64 stream state: the bytes (or characters) not yet making a whole group. */
	private static class Base64Obj {
		ByteArrayOutputStream pending = new ByteArrayOutputStream();
	}

	private static class SymmKeyObj {
		String alg;
		SecretKeySpec key;
		IvParameterSpec iv;
		Cipher enc, dec;
	}

	public static synchronized GdcaNative getInstance(int devType) {
		if (instance == null)
			instance = new GdcaNative();
		return instance;
	}

	public static synchronized long Finalize() {
		loggedIn = false;
		objects.clear();
		return 0;
	}

	public static long GDCA_Finalize() {
		return Finalize();
	}

	/** Makes the key pair and certificate on first use. */
	private static synchronized void token() throws Exception {
		if (keyPair != null)
			return;
		pin = System.getProperty("gdca.pin", "123456");
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA", BC);
		g.initialize(2048, RANDOM);
		KeyPair kp = g.generateKeyPair();
		X500Name dn = new X500Name("CN=GDCA Soft Token,O=Stand-in");
		long now = System.currentTimeMillis();
		JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(dn, BigInteger.valueOf(now), new Date(now - 86400000L),
				new Date(now + 3650L * 86400000L), dn, kp.getPublic());
		b.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.keyEncipherment));
		b.addExtension(new ASN1ObjectIdentifier("1.2.86.21.1.3"), false, new DERUTF8String(System.getProperty("gdca.trustid", "SOFTTOKEN000000001")));
		cert = new JcaX509CertificateConverter().setProvider(BC).getCertificate(b.build(new JcaContentSignerBuilder("SHA256withRSA").setProvider(BC).build(kp.getPrivate())));
		keyPair = kp;
	}

	private static boolean knownLabel(byte[] label, int n) {
		String s = new String(label, 0, n);
		return LAB_SIG.equals(s) || LAB_ENC.equals(s);
	}

	/** Writes res into the caller's buffer (room: min(out.length, limit)) and its length into outLen[0]. */
	private static long out(byte[] res, byte[] out, long[] outLen, long limit) {
		outLen[0] = res.length;
		if (res.length > Math.min(out.length, limit))
			return CKR_BUFFER_TOO_SMALL;
		System.arraycopy(res, 0, out, 0, res.length);
		return 0;
	}

	private static long out(byte[] res, byte[] out, long[] outLen) {
		return out(res, out, outLen, out.length);
	}

	private static synchronized long newHandle(Object o, long[] handle) {
		handle[0] = nextHandle++;
		objects.put(handle[0], o);
		return 0;
	}

	private static String hashName(int alg) {
		switch (alg) {
		case 32771:
			return "MD5";
		case 32772:
			return "SHA1";
		case 32780:
			return "SHA256";
		default:
			return null;
		}
	}

	private static String symmName(int alg) {
		switch (alg) {
		case 26113:
			return "DES";
		case 26115:
			return "DESede";
		case 26126:
		case 26128:
			return "AES";
		default:
			return null;
		}
	}

	private static ASN1ObjectIdentifier cmsAlg(int alg) {
		switch (alg) {
		case 26113:
			return CMSAlgorithm.DES_CBC;
		case 26115:
			return CMSAlgorithm.DES_EDE3_CBC;
		case 26126:
			return CMSAlgorithm.AES128_CBC;
		case 26128:
			return CMSAlgorithm.AES256_CBC;
		default:
			return null;
		}
	}

	private static X509Certificate toCert(byte[] der) throws Exception {
		return new JcaX509CertificateConverter().setProvider(BC).getCertificate(new X509CertificateHolder(der));
	}

	private static byte[] pkcs7Sign(X509Certificate signer, byte[] data, String hash, boolean attached) throws Exception {
		CMSSignedDataGenerator g = new CMSSignedDataGenerator();
		g.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().setProvider(BC).build())
				.build(new JcaContentSignerBuilder(hash + "withRSA").setProvider(BC).build(keyPair.getPrivate()), signer));
		g.addCertificate(new JcaX509CertificateHolder(signer));
		return g.generate(new CMSProcessableByteArray(data), attached).getEncoded();
	}

	/**
	 * Checks a SignedData against the given signer certificate (or, when null, the certificate it
	 * carries) and returns the signed content, or null when no signature verifies.
	 */
	private static byte[] pkcs7Verify(byte[] der, byte[] detached, X509CertificateHolder signer) throws Exception {
		CMSSignedData sd = detached == null ? new CMSSignedData(der) : new CMSSignedData(new CMSProcessableByteArray(detached), der);
		for (SignerInformation si : sd.getSignerInfos().getSigners()) {
			X509CertificateHolder h = signer != null ? signer : (X509CertificateHolder) sd.getCertificates().getMatches(si.getSID()).iterator().next();
			if (si.getSID().match(h) && si.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(BC).build(h)))
				return (byte[]) sd.getSignedContent().getContent();
		}
		return null;
	}

	private static byte[] seal(byte[] certDer, int alg, byte[] data) throws Exception {
		CMSEnvelopedDataGenerator g = new CMSEnvelopedDataGenerator();
		g.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(toCert(certDer)).setProvider(BC));
		return g.generate(new CMSProcessableByteArray(data), new JceCMSContentEncryptorBuilder(cmsAlg(alg)).setProvider(BC).build()).getEncoded();
	}

	private static byte[] open(byte[] der) throws Exception {
		RecipientInformation ri = new CMSEnvelopedData(der).getRecipientInfos().getRecipients().iterator().next();
		return ri.getContent(new JceKeyTransEnvelopedRecipient(keyPair.getPrivate()).setProvider(BC));
	}

	/** Runs a token call, turning any exception into CKR_FUNCTION_FAILED. */
	private interface Call {
		long run() throws Exception;
	}

	private static long call(Call c) {
		try {
			token();
			return c.run();
		} catch (Exception e) {
			return CKR_FUNCTION_FAILED;
		}
	}

	// ---- Base64 ----

	public long GDCA_Base64Encode(final byte[] in, final int n, final byte[] out, final long[] outLen) {
		return call(() -> out(Base64.encode(in, 0, n), out, outLen));
	}

	public long GDCA_Base64Decode(final byte[] in, final int n, final byte[] out, final long[] outLen) {
		return call(() -> out(Base64.decode(new String(in, 0, n).replaceAll("\\s", "")), out, outLen));
	}

	public long GDCA_CreateBase64Obj(long[] handle) {
		return newHandle(new Base64Obj(), handle);
	}

	public long GDCA_DestroyBase64Obj(long obj) {
		return destroy(obj, Base64Obj.class);
	}

	public long GDCA_Base64EncodeUpdate(final long obj, final byte[] in, final int n, final byte[] out, final long[] outLen) {
		return call(() -> {
			Base64Obj b = (Base64Obj) get(obj, Base64Obj.class);
			if (b == null)
				return CKR_OBJECT_HANDLE_INVALID;
			b.pending.write(in, 0, n);
			byte[] all = b.pending.toByteArray();
			int whole = all.length / 3 * 3;
			b.pending.reset();
			b.pending.write(all, whole, all.length - whole);
			return out(Base64.encode(all, 0, whole), out, outLen);
		});
	}

	public long GDCA_Base64EncodeFinal(final long obj, final byte[] out, final long[] outLen) {
		return call(() -> {
			Base64Obj b = (Base64Obj) get(obj, Base64Obj.class);
			if (b == null)
				return CKR_OBJECT_HANDLE_INVALID;
			byte[] rest = Base64.encode(b.pending.toByteArray());
			b.pending.reset();
			return out(rest, out, outLen);
		});
	}

	public long GDCA_Base64DecodeUpdate(final long obj, final byte[] in, final int n, final byte[] out, final long[] outLen) {
		return call(() -> {
			Base64Obj b = (Base64Obj) get(obj, Base64Obj.class);
			if (b == null)
				return CKR_OBJECT_HANDLE_INVALID;
			b.pending.write(new String(in, 0, n).replaceAll("\\s", "").getBytes());
			byte[] all = b.pending.toByteArray();
			int whole = all.length / 4 * 4;
			b.pending.reset();
			b.pending.write(all, whole, all.length - whole);
			return out(Base64.decode(Arrays.copyOf(all, whole)), out, outLen);
		});
	}

	public long GDCA_Base64DecodeFinal(final long obj, final byte[] out, final long[] outLen) {
		return call(() -> {
			Base64Obj b = (Base64Obj) get(obj, Base64Obj.class);
			if (b == null)
				return CKR_OBJECT_HANDLE_INVALID;
			if (b.pending.size() != 0)
				return CKR_DATA_INVALID;
			return out(new byte[0], out, outLen);
		});
	}

	// ---- hash ----

	public long GDCA_CreateHashObj(long[] handle, int type) {
		try {
			String name = hashName(type);
			return name == null ? CKR_MECHANISM_INVALID : newHandle(MessageDigest.getInstance(name, BC), handle);
		} catch (Exception e) {
			return CKR_FUNCTION_FAILED;
		}
	}

	public long GDCA_DestroyHashObj(long obj) {
		return destroy(obj, MessageDigest.class);
	}

	public long GDCA_Hash(final long obj, final byte[] in, final int n, final byte[] out, final long[] outLen) {
		return call(() -> {
			MessageDigest md = (MessageDigest) get(obj, MessageDigest.class);
			if (md == null)
				return CKR_OBJECT_HANDLE_INVALID;
			md.update(in, 0, n);
			return out(md.digest(), out, outLen);
		});
	}

	public long GDCA_HashUpdate(final long obj, final byte[] in, final int n) {
		return call(() -> {
			MessageDigest md = (MessageDigest) get(obj, MessageDigest.class);
			if (md == null)
				return CKR_OBJECT_HANDLE_INVALID;
			md.update(in, 0, n);
			return 0;
		});
	}

	public long GDCA_HashFinal(final long obj, final byte[] out, final long[] outLen) {
		return call(() -> {
			MessageDigest md = (MessageDigest) get(obj, MessageDigest.class);
			return md == null ? CKR_OBJECT_HANDLE_INVALID : out(md.digest(), out, outLen);
		});
	}

	/** One-shot hash; the digest comes back as Base64 text. */
	public long GDCA_OpkiHashData(final int alg, final byte[] in, final int n, final byte[] out, final long[] outLen) {
		return call(() -> {
			String name = hashName(alg);
			if (name == null)
				return CKR_MECHANISM_INVALID;
			MessageDigest md = MessageDigest.getInstance(name, BC);
			md.update(in, 0, n);
			return out(Base64.encode(md.digest()), out, outLen);
		});
	}

	// ---- symmetric ----

	/** A key object encrypts in CBC mode with PKCS#5 padding under the given IV. */
	public long GDCA_CreateSymmKeyObj(long[] handle, int alg, int schemes, byte[] key, int n, byte[] iv, int bits) {
		SymmKeyObj k = new SymmKeyObj();
		k.alg = symmName(alg);
		if (k.alg == null)
			return CKR_MECHANISM_INVALID;
		int len = bits > 0 ? Math.min(bits / 8, n) : n;
		k.key = new SecretKeySpec(key, 0, len, k.alg);
		k.iv = new IvParameterSpec(iv, 0, "AES".equals(k.alg) ? 16 : 8);
		return newHandle(k, handle);
	}

	public long GDCA_DestroySymmKeyObj(long obj) {
		return destroy(obj, SymmKeyObj.class);
	}

	private static Cipher cipher(SymmKeyObj k, int mode) throws Exception {
		Cipher c = Cipher.getInstance(k.alg + "/CBC/PKCS5Padding", BC);
		c.init(mode, k.key, k.iv);
		return c;
	}

	public long GDCA_SymmEncrypt(final long obj, final byte[] in, final int n, final byte[] out, final long[] outLen) {
		return call(() -> {
			SymmKeyObj k = (SymmKeyObj) get(obj, SymmKeyObj.class);
			return k == null ? CKR_OBJECT_HANDLE_INVALID : out(cipher(k, Cipher.ENCRYPT_MODE).doFinal(in, 0, n), out, outLen);
		});
	}

	public long GDCA_SymmDecrypt(final long obj, final byte[] in, final int n, final byte[] out, final long[] outLen) {
		return call(() -> {
			SymmKeyObj k = (SymmKeyObj) get(obj, SymmKeyObj.class);
			return k == null ? CKR_OBJECT_HANDLE_INVALID : out(cipher(k, Cipher.DECRYPT_MODE).doFinal(in, 0, n), out, outLen);
		});
	}

	public long GDCA_SymmEncryptUpdate(final long obj, final byte[] in, final int n, final byte[] out, final long[] outLen) {
		return call(() -> {
			SymmKeyObj k = (SymmKeyObj) get(obj, SymmKeyObj.class);
			if (k == null)
				return CKR_OBJECT_HANDLE_INVALID;
			if (k.enc == null)
				k.enc = cipher(k, Cipher.ENCRYPT_MODE);
			byte[] r = k.enc.update(in, 0, n);
			return out(r == null ? new byte[0] : r, out, outLen);
		});
	}

	public long GDCA_SymmDecryptUpdate(final long obj, final byte[] in, final int n, final byte[] out, final long[] outLen) {
		return call(() -> {
			SymmKeyObj k = (SymmKeyObj) get(obj, SymmKeyObj.class);
			if (k == null)
				return CKR_OBJECT_HANDLE_INVALID;
			if (k.dec == null)
				k.dec = cipher(k, Cipher.DECRYPT_MODE);
			byte[] r = k.dec.update(in, 0, n);
			return out(r == null ? new byte[0] : r, out, outLen);
		});
	}

	public long GDCA_SymmEncryptFinal(final long obj, final byte[] out, final long[] outLen) {
		return call(() -> {
			SymmKeyObj k = (SymmKeyObj) get(obj, SymmKeyObj.class);
			if (k == null)
				return CKR_OBJECT_HANDLE_INVALID;
			Cipher c = k.enc == null ? cipher(k, Cipher.ENCRYPT_MODE) : k.enc;
			k.enc = null;
			return out(c.doFinal(), out, outLen);
		});
	}

	public long GDCA_SymmDecryptFinal(final long obj, final byte[] out, final long[] outLen) {
		return call(() -> {
			SymmKeyObj k = (SymmKeyObj) get(obj, SymmKeyObj.class);
			if (k == null)
				return CKR_OBJECT_HANDLE_INVALID;
			Cipher c = k.dec == null ? cipher(k, Cipher.DECRYPT_MODE) : k.dec;
			k.dec = null;
			return out(c.doFinal(), out, outLen);
		});
	}

	/** encDec 0 encrypts, 1 decrypts; the key is Base64 text; ECB mode with PKCS#5 padding. */
	public long GDCA_OpkiSymmCryptData(final int encDec, final int alg, final byte[] key, final int keyLen, final byte[] in, final int n, final byte[] out,
			final long[] outLen) {
		return call(() -> {
			String name = symmName(alg);
			if (name == null)
				return CKR_MECHANISM_INVALID;
			Cipher c = Cipher.getInstance(name + "/ECB/PKCS5Padding", BC);
			c.init(encDec == 0 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(new String(key, 0, keyLen)), name));
			return out(c.doFinal(in, 0, n), out, outLen);
		});
	}

	// ---- token: PIN, labels, random ----

	public long GDCA_CheckDevice() {
		return call(() -> 0);
	}

	public synchronized long GDCA_Login(final long slot, final byte[] p, final int n) {
		return call(() -> {
			loggedIn = pin.equals(new String(p, 0, n));
			return loggedIn ? 0 : CKR_PIN_INCORRECT;
		});
	}

	public synchronized long GDCA_Logout() {
		loggedIn = false;
		return 0;
	}

	public synchronized long GDCA_ChangePin(final int user, final byte[] oldPin, final int oldLen, final byte[] newPin, final int newLen) {
		return call(() -> {
			if (!pin.equals(new String(oldPin, 0, oldLen)))
				return CKR_PIN_INCORRECT;
			pin = new String(newPin, 0, newLen);
			return 0;
		});
	}

	public long GDCA_GenRandom(int len, byte[] out) {
		byte[] r = new byte[len];
		RANDOM.nextBytes(r);
		System.arraycopy(r, 0, out, 0, len);
		return 0;
	}

	/** Reads the certificate (DER) under a label; outLen[0] gives the room on the way in. */
	public long GDCA_ReadLabel(final byte[] label, final int n, final int type, final byte[] out, final long[] outLen) {
		return call(() -> knownLabel(label, n) ? out(cert.getEncoded(), out, outLen, outLen[0]) : CKR_KEY_HANDLE_INVALID);
	}

	/** The public key of a label, as DER SubjectPublicKeyInfo. */
	public long GDCA_GetPublicKey(final byte[] label, final int n, final int keyType, final byte[] out, final long[] outLen) {
		return call(() -> knownLabel(label, n) ? out(keyPair.getPublic().getEncoded(), out, outLen) : CKR_KEY_HANDLE_INVALID);
	}

	// ---- sign and verify ----

	/** Signs with the label's private key; pkg 0 gives a PKCS#1 signature, else an attached PKCS#7; Base64 out. */
	public long GDCA_OpkiSignData(final byte[] label, final int n, final int keyIdx, final byte[] b64Cert, final int certLen, final byte[] in, final int inLen,
			final int hash, final int pkg, final byte[] out, final long[] outLen) {
		return call(() -> {
			if (!knownLabel(label, n))
				return CKR_KEY_HANDLE_INVALID;
			if (!loggedIn)
				return CKR_USER_NOT_LOGGED_IN;
			String h = hashName(hash);
			if (h == null)
				return CKR_MECHANISM_INVALID;
			byte[] data = Arrays.copyOf(in, inLen);
			if (pkg != 0)
				return out(Base64.encode(pkcs7Sign(toCert(Base64.decode(new String(b64Cert, 0, certLen))), data, h, true)), out, outLen);
			Signature s = Signature.getInstance(h + "withRSA", BC);
			s.initSign(keyPair.getPrivate());
			s.update(data);
			return out(Base64.encode(s.sign()), out, outLen);
		});
	}

	/** Verifies a Base64 signature made by OpkiSignData against a Base64 certificate. */
	public long GDCA_OpkiVerifyData(final byte[] b64Cert, final int certLen, final byte[] src, final int srcLen, final byte[] sig, final int sigLen, final int hash,
			final int pkg) {
		return call(() -> {
			byte[] certDer = Base64.decode(new String(b64Cert, 0, certLen));
			byte[] data = Arrays.copyOf(src, srcLen);
			byte[] signature = Base64.decode(new String(sig, 0, sigLen));
			if (pkg != 0)
				return Arrays.equals(data, pkcs7Verify(signature, null, new X509CertificateHolder(certDer))) ? 0 : CKR_SIGNATURE_INVALID;
			String h = hashName(hash);
			if (h == null)
				return CKR_MECHANISM_INVALID;
			Signature s = Signature.getInstance(h + "withRSA", BC);
			s.initVerify(toCert(certDer).getPublicKey());
			s.update(data);
			return s.verify(signature) ? 0 : CKR_SIGNATURE_INVALID;
		});
	}

	/** Attached PKCS#7 SignedData (SHA-1 with RSA) over in, carrying the given certificate; DER out. */
	public long GDCA_Pkcs7Sign(final byte[] label, final int n, final int keyIdx, final byte[] certDer, final int certLen, final byte[] in, final int inLen,
			final byte[] out, final long[] outLen) {
		return call(() -> {
			if (!knownLabel(label, n))
				return CKR_KEY_HANDLE_INVALID;
			if (!loggedIn)
				return CKR_USER_NOT_LOGGED_IN;
			return out(pkcs7Sign(toCert(Arrays.copyOf(certDer, certLen)), Arrays.copyOf(in, inLen), "SHA1", true), out, outLen);
		});
	}

	/** Checks a PKCS#7 SignedData (DER, or its Base64 text) against the signer certificate; the content comes out. */
	public long GDCA_Pkcs7Verify(final byte[] certDer, final int certLen, final byte[] in, final int inLen, final byte[] out, final long[] outLen) {
		return call(() -> {
			byte[] der = Arrays.copyOf(in, inLen);
			if (der[0] != 0x30)
				der = Base64.decode(new String(der));
			byte[] content = pkcs7Verify(der, null, new X509CertificateHolder(Arrays.copyOf(certDer, certLen)));
			return content == null ? CKR_SIGNATURE_INVALID : out(content, out, outLen);
		});
	}

	// ---- envelopes ----

	/** PKCS#7 EnvelopedData for the certificate's holder, content encrypted with alg; DER out. */
	public long GDCA_SealPkcs7Envelope(final byte[] certDer, final int certLen, final int alg, final byte[] in, final int inLen, final byte[] out,
			final long[] outLen) {
		return call(() -> cmsAlg(alg) == null ? CKR_MECHANISM_INVALID : out(seal(Arrays.copyOf(certDer, certLen), alg, Arrays.copyOf(in, inLen)), out, outLen));
	}

	/** Opens a DER EnvelopedData with the label's private key; needs a login. */
	public long GDCA_OpenPkcs7Envelope(final byte[] label, final int n, final int keyIdx, final byte[] in, final int inLen, final byte[] out, final long[] outLen) {
		return call(() -> {
			if (!knownLabel(label, n))
				return CKR_KEY_HANDLE_INVALID;
			return loggedIn ? out(open(Arrays.copyOf(in, inLen)), out, outLen) : CKR_USER_NOT_LOGGED_IN;
		});
	}

	/** As SealPkcs7Envelope with 3DES, but Base64 text: the certificate in and the envelope out. */
	public long GDCA_OpkiSealEnvelope(final byte[] b64Cert, final int certLen, final byte[] in, final int inLen, final int keyIdx, final byte[] out,
			final long[] outLen) {
		return call(() -> out(Base64.encode(seal(Base64.decode(new String(b64Cert, 0, certLen)), 26115, Arrays.copyOf(in, inLen))), out, outLen));
	}

	/** Opens a Base64 envelope from OpkiSealEnvelope; needs a login. */
	public long GDCA_OpkiOpenEnvelope(final byte[] label, final int n, final int keyIdx, final byte[] in, final int inLen, final byte[] out, final long[] outLen) {
		return call(() -> {
			if (!knownLabel(label, n))
				return CKR_KEY_HANDLE_INVALID;
			return loggedIn ? out(open(Base64.decode(new String(in, 0, inLen))), out, outLen) : CKR_USER_NOT_LOGGED_IN;
		});
	}

	// ---- certificates and app info ----

	/** The certificate must be within its validity and signed by the CA certificate (both DER). */
	public long GDCA_VerifyCert(final byte[] certDer, final int n, final byte[] caDer, final int caLen) {
		return call(() -> {
			X509Certificate c = toCert(Arrays.copyOf(certDer, n));
			try {
				c.checkValidity();
				c.verify(toCert(Arrays.copyOf(caDer, caLen)).getPublicKey(), BC);
				return 0;
			} catch (Exception e) {
				return CKR_SIGNATURE_INVALID;
			}
		});
	}

	/**
	 * App info is a PKCS#7 SignedData (DER) over the app's information, carrying its signer's
	 * certificate: the signature must verify and that certificate must pass VerifyCert.
	 */
	public long GDCA_VerifyCertAppInfo(final byte[] appInfo, final int n, final byte[] caDer, final int caLen) {
		return call(() -> {
			byte[] der = Arrays.copyOf(appInfo, n);
			if (pkcs7Verify(der, null, null) == null)
				return CKR_SIGNATURE_INVALID;
			byte[] signer = ((X509CertificateHolder) new CMSSignedData(der).getCertificates().getMatches(null).iterator().next()).getEncoded();
			return GDCA_VerifyCert(signer, signer.length, caDer, caLen);
		});
	}

	/** The signer certificate of the app info, as Base64 text. */
	public long GDCA_GetCertFromAppInfo(final byte[] appInfo, final int n, final byte[] out, final long[] outLen) {
		return call(() -> out(Base64.encode(((X509CertificateHolder) new CMSSignedData(Arrays.copyOf(appInfo, n)).getCertificates().getMatches(null).iterator()
				.next()).getEncoded()), out, outLen));
	}

	/** The signed content of the app info. */
	public long GDCA_GetInfoFromAppInfo(final byte[] appInfo, final int n, final byte[] out, final long[] outLen) {
		return call(() -> out((byte[]) new CMSSignedData(Arrays.copyOf(appInfo, n)).getSignedContent().getContent(), out, outLen));
	}

	// ---- handles ----

	private static synchronized Object get(long obj, Class<?> type) {
		Object o = objects.get(obj);
		return type.isInstance(o) ? o : null;
	}

	private static synchronized long destroy(long obj, Class<?> type) {
		if (get(obj, type) == null)
			return CKR_OBJECT_HANDLE_INVALID;
		objects.remove(obj);
		return 0;
	}
}
