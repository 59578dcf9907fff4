/*
 * Wraps one shared GDCACryptoHandler, taken from GDCACryptoHandlerImplFromC, behind a lazily
 * created singleton, and exposes Base64, hashing, signing, verification, envelope, symmetric
 * cipher, random and certificate operations. Most methods validate their arguments, call the
 * handler, and turn its results into Base64 strings or byte arrays. Failures are not thrown: they
 * return null, "" or false and record a code in errorCode, which callers read through getErrorCode
 * after each call. Because errorCode is one field on the single instance, each call overwrites the
 * value left by the previous one.
 */
package com.branerio.highlevelcrypto;

import com.branerio.crypto.exception.GDCACryptoException;
import com.branerio.crypto.handler.GDCACryptoHandler;
import com.branerio.crypto.handler.GDCACryptoHandlerImplFromC;
import com.branerio.crypto.utils.CertificateCoder;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class MgdcaLib {
	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully built instance
	 * to other threads.
	 */
	private static volatile MgdcaLib mgdcaLib;
	/**
	 * Holds the outcome of the most recent call: 0 on success, otherwise a handler error code or a
	 * fixed negative validation code.
	 */
	private int errorCode = 0;
	private static GDCACryptoHandler gdcaHandler;

	private MgdcaLib() {
	}

	/**
	 * The first check skips locking once the instance exists; the second check, inside the lock,
	 * stops two racing threads from both creating it.
	 */
	public static MgdcaLib getInstance() {
		if (mgdcaLib == null) {
			synchronized (MgdcaLib.class) {
				if (mgdcaLib == null) {
					// The static handler is assigned before the instance is published, so any
					// caller that sees a non-null instance also sees the handler.
					MgdcaLib.gdcaHandler = GDCACryptoHandlerImplFromC
							.getInstance();
					mgdcaLib = new MgdcaLib();
				}
			}
		}
		return mgdcaLib;
	}

	public byte[] AdvBase64Decode(String str) {
		try {
			byte[] decodeData = gdcaHandler.base64Decode(str);
			errorCode = 0;
			return decodeData;
		} catch (GDCACryptoException ex) {
			// On failure the handler's code is kept and the method falls through to return null.
			errorCode = ex.getError_code();
		}
		return null;
	}

	public String AdvBase64Encode(byte[] data) {
		try {
			String encodeData = gdcaHandler.base64Encode(data);
			errorCode = 0;
			return encodeData;
		} catch (GDCACryptoException ex) {
			errorCode = ex.getError_code();
		}
		return null;
	}

	/**
	 * Decodes the CA and user certificates from Base64, checks that the user certificate was
	 * signed by the CA key, then checks that it is within its validity dates; true only if both
	 * pass.
	 */
	public boolean AdvCheckCert(String cert, String certName, String caCert) {
		CertificateFactory cf = null;
		Boolean flag = false;
		X509Certificate cacert = null;
		X509Certificate x509Certificate = null;
		try {
			cf = CertificateFactory.getInstance("X.509");
			ByteArrayInputStream bis = new ByteArrayInputStream(gdcaHandler.base64Decode(caCert));
			cacert = (X509Certificate) cf.generateCertificate(bis);
			bis.close();
			bis = new ByteArrayInputStream(gdcaHandler.base64Decode(cert));
			x509Certificate = (X509Certificate) cf.generateCertificate(bis);
			bis.close();
			x509Certificate.verify(cacert.getPublicKey());
		} catch (Exception e) {
			// Any decoding, parsing or signature failure returns false without changing errorCode.
			return flag;
		} 

		try {
			// An expired or not-yet-valid certificate is caught silently, so flag stays false and
			// errorCode keeps its earlier value.
			x509Certificate.checkValidity();
			errorCode = 0;
			flag = true;
		} catch (CertificateExpiredException e) {
		} catch (CertificateNotYetValidException e) {
		}
		return flag;
	}

	public byte[] AdvGenRandom(int length) {
		try {
			byte[] generateRandom = gdcaHandler.genRandom(length);
			errorCode = 0;
			return generateRandom;
		} catch (GDCACryptoException ex) {
			errorCode = ex.getError_code();
		}
		return null;
	}

	/**
	 * Returns null for a null or empty certificate or OID, and also when the certificate lacks
	 * that extension or parsing throws.
	 */
	public String AdvGetCertInfoByOid(String sCert, String sOid) {
		if(null==sCert||"".equals(sCert)){
			return null;
		}
		if(null==sOid||"".equals(sOid)){
			return null;
		}
		String extenValue=null;
		try {
			X509Certificate certificate= CertificateCoder.toCert(gdcaHandler.base64Decode(sCert));
			byte[] bOidExtenValue = certificate.getExtensionValue(sOid);
			// getExtensionValue yields null when the OID is absent, in which case errorCode is
			// left unchanged.
			if(null!=bOidExtenValue){
				extenValue=CertificateCoder.getExtensionValue(bOidExtenValue);
				errorCode=0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return extenValue;
	}

	/**
	 * Empty or null input sets -202 and returns "" without calling the handler; a successful call
	 * returns the handler's hash string.
	 */
	public String AdvHashData(int hashAlg, byte[] sData) {
		String sHash = "";
		if (sData == null || sData.length == 0) {
			errorCode = -202;
			return sHash;
		}
		try {
			sHash = gdcaHandler.hashData(sData, hashAlg);
			errorCode = 0;
		} catch (GDCACryptoException e) {
			e.printStackTrace();
			// Here the error comes from the handler's getStatus rather than from the exception.
			errorCode = gdcaHandler.getStatus();
		}
		return sHash;
	}

	public String AdvHashData_SHA1(byte[] data) {
		String result = "";
		if (data == null || data.length == 0) {
			errorCode = -202;
			return result;
		}
		// 32772: SHA-1 hash algorithm id
		result = this.AdvHashData(32772, data);
		return result;
	}

	/**
	 * Arguments are checked in order (envelope, PIN, certificate) and the first empty one decides
	 * the code: -2, -510 or -511.
	 */
	public byte[] AdvOpenEnvelope(String sEvlopdata, String sPin,
			String sUseCert) {
		if (sEvlopdata == null || sEvlopdata.length() == 0) {
			errorCode = -2;
			return null;
		}
		if (sPin == null || sPin.length() == 0) {
			errorCode = -510;
			return null;
		}
		if (sUseCert == null || sUseCert.length() == 0) {
			errorCode = -511;
			return null;
		}
		try {
			// The envelope arrives as Base64 and is decoded before the handler opens it with the
			// named certificate and PIN.
			byte[] result = gdcaHandler.PKCS7Open(
					gdcaHandler.base64Decode(sEvlopdata), sUseCert, sPin);
			errorCode = 0;
			return result;
		} catch (GDCACryptoException ex) {
			errorCode = ex.getError_code();
		}
		return null;
	}

	public String AdvSealEnvelope(X509Certificate sRecevecert, int iSymmalg,
			byte[] sOriginalData) {
		if (sRecevecert == null) {
			errorCode = -510;
			return "";
		}
		if (sOriginalData == null || sOriginalData.length == 0) {
			errorCode = -511;
			return "";
		}
		try {
			// The sealed PKCS#7 bytes are Base64-encoded, so the result is text; every failure
			// returns "" rather than null.
			String rs = new String(
					gdcaHandler.base64Encode(gdcaHandler.PKCS7Seal(sRecevecert,
							iSymmalg, sOriginalData)));
			errorCode = 0;
			return rs;
		} catch (GDCACryptoException ex) {
			errorCode = ex.getError_code();
		}
		return "";
	}


	/**
	 * Validation failures and signing failures return null, while a failed Base64 step after
	 * signing returns "".
	 */
	public String AdvSignData(String pin, String sCertType,
			String sOriginalData, int iHashAlg, int iSignatureAlg) {

		if (pin == null || pin.length() == 0) {
			errorCode = -2;
			return null;
		}
		if (sCertType == null || sCertType.length() == 0) {
			errorCode = -510;
			return null;
		}
		if (sOriginalData == null || sOriginalData.length() == 0) {
			errorCode = -511;
			return null;
		}
		
		byte[] resultBytes;
		try {
			// The text is encoded as GBK before signing, so a verifier must hash the same GBK
			// bytes.
			resultBytes = gdcaHandler.sign(sOriginalData.getBytes("GBK"), sCertType,
					pin, iHashAlg, iSignatureAlg);
		} catch (GDCACryptoException ex) {
			errorCode = ex.getError_code();
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			errorCode = -1;
			return null;
		}
		try {
			String result = gdcaHandler.base64Encode(resultBytes);
			errorCode = 0;
			return result;
		} catch (GDCACryptoException ex) {
			errorCode = ex.getError_code();
			ex.printStackTrace();
		}
		return "";
	}

	public String AdvSignData_sha1RSA(String pin, String sCertType,
			byte[] sOriginalData, int iSignatureAlg) {
		if (pin == null || pin.length() == 0) {
			errorCode = -2;
			return null;
		}
		if (sCertType == null || sCertType.length() == 0) {
			errorCode = -510;
			return null;
		}
		if (sOriginalData == null || sOriginalData.length == 0) {
			errorCode = -511;
			return null;
		}
		byte[] resultBytes;
		try {
			// 32772: SHA-1 hash algorithm id
			resultBytes = gdcaHandler.sign(sOriginalData, sCertType, pin,
					32772, iSignatureAlg);
		} catch (GDCACryptoException ex) {
			errorCode = ex.getError_code();
			return null;
		}
		try {
			String result = gdcaHandler.base64Encode(resultBytes);
			errorCode = 0;
			return result;
		} catch (GDCACryptoException ex) {
			errorCode = ex.getError_code();
			ex.printStackTrace();
		}
		return "";
	}

	/**
	 * Both inputs are Base64 and are decoded first; the plaintext is then Base64-encoded again and
	 * returned as that text's bytes in the platform default charset.
	 */
	public byte[] AdvSymmDecrypt(int iSymmAlg, String sCipherData,
			String sAgreementKey) {
		if (sCipherData == null || sCipherData.length() == 0) {
			errorCode = -806;
			return null;
		}
		if (sAgreementKey == null || sAgreementKey.length() == 0) {
			errorCode = -307;
			return null;
		}
		try {
			byte[] resultBytes = gdcaHandler.symmetricDecrypt(
					gdcaHandler.base64Decode(sCipherData),
					gdcaHandler.base64Decode(sAgreementKey), iSymmAlg);
			String result = gdcaHandler.base64Encode(resultBytes);
			errorCode = 0;
			return result.getBytes();
		} catch (GDCACryptoException ex) {
			errorCode = ex.getError_code();
		}
		return null;
	}

	/**
	 * Same flow as AdvSymmDecrypt, with the algorithm fixed.
	 */
	public byte[] AdvSymmDecrypt_3DES(String sCipherData, String sAgreementKey) {
		if (sCipherData == null || sCipherData.length() == 0) {
			errorCode = -806;
			return null;
		}
		if (sAgreementKey == null || sAgreementKey.length() == 0) {
			errorCode = -307;
			return null;
		}
		try {
			// 26115: 3DES algorithm id
			byte[] resultBytes = gdcaHandler.symmetricDecrypt(
					gdcaHandler.base64Decode(sCipherData),
					gdcaHandler.base64Decode(sAgreementKey),
					26115);
			String result = gdcaHandler.base64Encode(resultBytes);
			errorCode = 0;
			return result.getBytes();
		} catch (GDCACryptoException ex) {
			errorCode = ex.getError_code();
		}
		return null;
	}

	/**
	 * An empty key gives -806 and empty plaintext gives -307; the key is Base64 text and the
	 * ciphertext comes back Base64-encoded.
	 */
	public String AdvSymmEncrypt(int iSymmAlg, String sAgreementKey,
			byte[] sPlainData) {
		if (sAgreementKey == null || sAgreementKey.length() == 0) {
			errorCode = -806;
			return "";
		}
		if (sPlainData == null || sPlainData.length == 0) {
			errorCode = -307;
			return "";
		}
		try {
			byte[] resultBytes = gdcaHandler.symmetricEncrypt(sPlainData,
					gdcaHandler.base64Decode(sAgreementKey), iSymmAlg);
			String result = gdcaHandler.base64Encode(resultBytes);
			errorCode = 0;
			return result;
		} catch (GDCACryptoException ex) {
			errorCode = ex.getError_code();
		}
		return "";
	}

	/**
	 * Same flow as AdvSymmEncrypt, with the algorithm fixed.
	 */
	public String AdvSymmEncrypt_3DES(String sAgreementKey, byte[] sPlainData) {
		if (sAgreementKey == null || sAgreementKey.length() == 0) {
			errorCode = -806;
			return "";
		}
		if (sPlainData == null || sPlainData.length == 0) {
			errorCode = -307;
			return "";
		}
		try {
			// 26115: 3DES algorithm id
			byte[] resultBytes = gdcaHandler.symmetricEncrypt(sPlainData,
					gdcaHandler.base64Decode(sAgreementKey),
					26115);
			String result = gdcaHandler.base64Encode(resultBytes);
			errorCode = 0;
			return result;
		} catch (GDCACryptoException ex) {
			errorCode = ex.getError_code();
		}
		return "";
	}

	/**
	 * Checks run in order: certificate (-510), original data only when iTypeAlg is 0 (-511),
	 * signed data (-512); handler errors keep their code and any other exception sets -1.
	 */
	public boolean AdvVerifySign(String sUserCert, String sOriginalData,
			String sSignedData, int iHashAlg, int iTypeAlg) {
		if (sUserCert == null || sUserCert.length() == 0) {
			errorCode = -510;
			return false;
		}
		// signature type 0 needs the original data
		if (iTypeAlg == 0
				&& (sOriginalData == null || sOriginalData.length() == 0)) {
			errorCode = -511;
			return false;
		}
		if (sSignedData == null || sSignedData.length() == 0) {
			errorCode = -512;
			return false;
		}
		try {
			X509Certificate certificate = CertificateCoder.toCert(gdcaHandler.base64Decode(sUserCert));
			// For other signature types a missing original is replaced by "" so that getBytes does
			// not throw.
			if (sOriginalData == null) {
				sOriginalData = "";
			}
			boolean r = gdcaHandler.verifySign(sOriginalData.getBytes("GBK"),
					gdcaHandler.base64Decode(sSignedData), certificate,
					iHashAlg, iTypeAlg);
			errorCode = 0;
			return r;
		} catch (GDCACryptoException e) {
			errorCode = e.getError_code();
		} catch (Exception e) {
			errorCode = -1;
		}
		return false;
	}

	public boolean AdvVerifySign_sha1RSA(String sUserCert,
			String sOriginalData, String sSignedData, int iAlg) {
		if (sUserCert == null || sUserCert.length() == 0) {
			errorCode = -510;
			return false;
		}
		// signature type 0 needs the original data
		if (iAlg == 0
				&& (sOriginalData == null || sOriginalData.length() == 0)) {
			errorCode = -511;
			return false;
		}
		if (sSignedData == null || sSignedData.length() == 0) {
			errorCode = -512;
			return false;
		}
		try {
			X509Certificate certificate = CertificateCoder.toCert(gdcaHandler.base64Decode(sUserCert));
			// 32772: SHA-1 hash algorithm id
			boolean r = gdcaHandler.verifySign(
					iAlg == 0 ? sOriginalData.getBytes("GBK") : null,
					gdcaHandler.base64Decode(sSignedData), certificate,
					32772, iAlg);
			errorCode = 0;
			return r;
		} catch (GDCACryptoException e) {
			errorCode = e.getError_code();
		} catch (Exception e) {
			errorCode = -1;
		}
		return false;
	}

	/**
	 * An empty trust id returns null with errorCode untouched; otherwise the handler looks up the
	 * certificate by id and type.
	 */
	public X509Certificate getCertByTrustId(String trustid, int certType) {
		X509Certificate certificate = null;
		if (trustid == null || "".equals(trustid)) {
			return certificate;
		}
		try {
			certificate = gdcaHandler.getCertificate(trustid, certType);
			errorCode = 0;
		} catch (GDCACryptoException e) {
			errorCode = e.getError_code();
		}
		return certificate;
	}

	/**
	 * Returns the value of one attribute from the subject DN (type 0 or any unknown type) or the
	 * issuer DN (type 1).
	 */
	public String getCertDN(String sCert, int type, String field) {
		String returnValue = null;
		if (null == sCert || "".equals(sCert)) {
			return returnValue;
		}
		if (null == field || "".equals(field)) {
			return returnValue;
		}
		try {
			X509Certificate certificate = CertificateCoder.toCert(gdcaHandler.base64Decode(sCert));

			String dn = "";
			switch (type) {
			case 0:
				dn = certificate.getSubjectDN().getName();
				break;
			case 1:
				dn = certificate.getIssuerDN().getName();
				break;
			default:
				dn = certificate.getSubjectDN().getName();
				break;
			}
			// For example, a DN "CN=Test, O=Example" with field "O" splits into "CN=Test" and "
			// O=Example", and the trimmed match returns "Example".
			String[] dnArray = dn.split(",");
			for (int i = 0; i < dnArray.length; i++) {
				String[] valueField = dnArray[i].split("=");
				if (valueField[0].trim().equals(field)) {
					returnValue = valueField[1].trim();
					break;
				}
			}
			// Reached even when no attribute matches, so a null result can come with errorCode 0.
			errorCode = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnValue;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * On failure the empty list created above is returned.
	 */
	public List listCerts() {
		List certs = new ArrayList();
		try {
			certs = gdcaHandler.listCerts();
			errorCode = 0;
		} catch (GDCACryptoException e) {
			errorCode = e.getError_code();
		}
		return certs;
	}

	public void login(String pin) {
		try {
			if (pin == null || pin.length() == 0) {
				errorCode = -2;
				return;
			}
			gdcaHandler.login(pin);
			errorCode = 0;
		} catch (GDCACryptoException e) {
			errorCode = e.getError_code();
		}
	}

	/**
	 * Touches no handler state; only clears errorCode.
	 */
	public boolean release() {
		errorCode = 0;
		return true;
	}

	/**
	 * errorCode changes only when the handler throws; a normal return leaves the previous value.
	 */
	public boolean verifyAppInfo(String appid, String appkey) {
		try {
			return gdcaHandler.verifyAppInfo(appid, appkey);
		} catch (GDCACryptoException e) {
			errorCode = e.getError_code();
		}
		return false;
	}

	/**
	 * Both certificates go to the handler as given, and errorCode is set only on an exception.
	 */
	public boolean verifyCert(String sUserCert, String sRootcert) {
		try {
			return gdcaHandler.verifyCert(sUserCert, sRootcert);
		} catch (GDCACryptoException e) {
			errorCode = e.getError_code();
		}
		return false;
	}

}
