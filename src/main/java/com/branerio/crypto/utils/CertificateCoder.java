/*
 * Loads X.509 certificates and PKCS12 key stores and uses their keys to encrypt or decrypt a whole
 * buffer at once. Static helpers parse a certificate from a file, from Base64 text or from DER
 * bytes, and read custom extensions as text. The instance methods chain together:
 * decryptByPrivateKey gets its key through getPrivateKeyByKeyStore, which loads the store through
 * getKeyStore, and encryptByPublicKey reads a certificate file through the static getCertificate.
 * No state is kept between calls, so each call reopens its file, and caught JDK and parser
 * failures are rethrown as the crypto exception with one of the negative codes below.
 */
package com.branerio.crypto.utils;

import com.branerio.crypto.exception.GDCACryptoException;
import org.bouncycastle.jce.provider.X509CertParser;
import org.bouncycastle.x509.util.StreamParsingException;
import org.bouncycastle.util.encoders.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import lombok.SneakyThrows;

public class CertificateCoder {

	private static final String CERT_TYPE = "X.509";

	
	@SneakyThrows
	public static Certificate getCertificate(String certPath) {
		try {
		    // 实例化证书工厂
		    CertificateFactory certificateFactory = CertificateFactory.getInstance(CERT_TYPE);
		    // 取得证书文件流
		    FileInputStream in = new FileInputStream(certPath);
		    // 生成证书
		    Certificate certificate = certificateFactory.generateCertificate(in);
		    // 关闭证书文件流
		    in.close();
		    // 返回证书
		    return certificate;
		    } catch (CertificateException e) {
		    	throw new GDCACryptoException(ERROR_CERT_NOT_X509);
		    } catch (IOException e) {
		    	throw new GDCACryptoException(ERROR_GET_CERT_BYTESTREAM);
		    }
}
	/**
	 * X509Certificate.getExtensionValue returns the DER OCTET STRING wrapper, whose tag and
	 * one-byte length are these two bytes when the content is under 128 bytes. The rest is decoded
	 * with the platform charset; for example, a 5-byte input gives the text of bytes 2 to 4, and
	 * an input under 2 bytes gives null.
	 */
	public static String getExtensionValue(byte[] value){
		
		if(value.length >=2){
			byte[] temp = new byte[value.length-2];
			for(int i = 2;i<value.length;i++){
				temp[i-2] = value[i];
			}
			return new String(temp);	
		}
			
		return null;
	}
	
	public static String getTrustoid(X509Certificate cert){
		// The second extension's text is appended to the first, and a missing extension adds an
		// empty string. Only a result of exactly 20 characters is cut, keeping characters 2 to 19
		// (18 in all); any other length is returned whole.
		String trustId = getoid(cert,"1.2.86.21.1.3")+ getoid(cert,"1.2.86.21.1.1");
		if(trustId.length() == 20)
			trustId = trustId.substring(2,20);
		return trustId;
	}
	
	public static String getoid(X509Certificate cert,String oidstr){
		// An absent extension becomes an empty string rather than null, so getTrustoid can
		// concatenate the two results directly.
		byte[] extensionvalue = cert.getExtensionValue(oidstr.trim());
		if(extensionvalue == null)
			return "";
		return getExtensionValue(extensionvalue);
	}


	/**
	 * The codes -604 and -806 each appear twice, so a caller that sees either one cannot tell
	 * which of its two paths raised it.
	 */
	private static final int ERROR_CERT_NOT_X509 = -603;
	private static final int ERROR_GET_CERT_BYTESTREAM = -604;
	private static final int ERROR_FAILED_DECRIPE_BY_PRIVATEKEY = -806;
	private static final int ERROR_NOT_SUCH_ALGORITHM = -801;
	private static final int ERROR_NOT_SUCH_PADDING = -803;
	private static final int ERROR_ILLEGAL_BLOCKSIZE = -804;
	private static final int ERROR_BAD_PADDING_EXCEPTION = -805;
	private static final int ERROR_KEYSTORE_NOT_FIND_ALIAS = -601;
	private static final int ERROR_FAILED_ENCRIPE_BY_PUBLICKEY = -806;
	private static final int ERROR_NOT_RAW_NUMBER_ALGORITHM = -602;
	private static final int ERROR_FAILED_LOAD_KEYSTORE_FILE = -604;
	private static final int ERROR_CERT = -817;
	private static final int ERROR_CERT_NOT_MATCH_KEYPASSWORD = -605;
	

	/**
	 * Base64-decodes the text and parses the bytes as DER with the Bouncy Castle parser, returning
	 * the first certificate; a parse failure becomes ERROR_CERT.
	 */
	public static X509Certificate toCert(String cert){
		X509CertParser cp = new X509CertParser();
		cp.engineInit(new ByteArrayInputStream(Base64.decode(cert)));
		try {
			return (X509Certificate)cp.engineRead();
		} catch (StreamParsingException e) {
			throw new GDCACryptoException(ERROR_CERT);
		}
		}
		
	public static X509Certificate toCert(byte[] derception)
			{
				X509CertParser cp = new X509CertParser();
		cp.engineInit(new ByteArrayInputStream(derception));
		try {
			return (X509Certificate)cp.engineRead();
		} catch (StreamParsingException e) {
			throw new GDCACryptoException(ERROR_CERT);
		}
				}

	/**
	 * 私钥解密<br>
	 * 私钥解密需要用到PrivateKey，目前本类只提供一种私钥的获取，<br>
	 * 
	 * 如果有不同的私钥获取方式，请直接以参数形势传递过来，则不用改变本类代码
	 * 
	 * @param encryptThis 待解密的数据：字节数组
	 * @param keyStorePath PKCS12证书存储路径
	 * @param alias PKCS12都名字
	 * @param password PKCS12密码
	 * @return byte[] 解密数据
	 */
	@SneakyThrows
	public byte[] decryptByPrivateKey(byte[] encryptThis,
			String keyStorePath, String alias, String password) {

			byte[] result = null;

		    try {
				// The key store file is reopened on every call, and the store password also
				// unlocks the key.
				PrivateKey privateKey = getPrivateKeyByKeyStore(
						keyStorePath, alias, password);
				
				// The key's algorithm name alone is the transformation, so the provider's default
				// mode and padding apply; these must match on the encrypting side.
				Cipher cipher = Cipher.getInstance(privateKey.getAlgorithm());
				cipher.init(Cipher.DECRYPT_MODE, privateKey);
				result = cipher.doFinal(encryptThis);
		    } catch (InvalidKeyException e) {
		    	throw new GDCACryptoException(ERROR_FAILED_DECRIPE_BY_PRIVATEKEY);
		    } catch (NoSuchAlgorithmException e) {
		    	throw new GDCACryptoException(ERROR_NOT_SUCH_ALGORITHM);
		    } catch (NoSuchPaddingException e) {
		    	throw new GDCACryptoException(ERROR_NOT_SUCH_PADDING);
		    } catch (IllegalBlockSizeException e) {
		    	throw new GDCACryptoException(ERROR_ILLEGAL_BLOCKSIZE);
		    } catch (BadPaddingException e) {
		    	throw new GDCACryptoException(ERROR_BAD_PADDING_EXCEPTION);
		    }

		return result;
	}

	/**
	 * 公钥加密<br>
	 * 公钥加密需要用到PublicKey，目前本类只提供一种公钥的获取，<br>
	 * 
	 * 如果有不同的公钥获取方式，请直接以参数形势传递过来，则不用改变本类代码
	 * 
	 * @param encryptThis 待加密的数据：字节数组
	 * @param certPath 证书存放路径
	 * @return
	 */
	@SneakyThrows
	public byte[] encryptByPublicKey(byte[] encryptThis,
			String certPath) {
		
		byte[] result = null;
		try {
			PublicKey publicKey = getPublicKeyByCertificate(certPath);
			// Mirrors decryptByPrivateKey: the two sides agree only when both keys report the same
			// algorithm name under the same provider defaults.
			Cipher cipher = Cipher.getInstance(publicKey.getAlgorithm());
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			result = cipher.doFinal(encryptThis);
		} catch (InvalidKeyException e) {
			throw new GDCACryptoException(ERROR_FAILED_ENCRIPE_BY_PUBLICKEY);
		} catch (NoSuchAlgorithmException e) {
			throw new GDCACryptoException(ERROR_NOT_SUCH_ALGORITHM);
		} catch (NoSuchPaddingException e) {
			throw new GDCACryptoException(ERROR_NOT_SUCH_PADDING);
		} catch (IllegalBlockSizeException e) {
			throw new GDCACryptoException(ERROR_ILLEGAL_BLOCKSIZE);
		} catch (BadPaddingException e) {
			throw new GDCACryptoException(ERROR_BAD_PADDING_EXCEPTION);
		}
		return result;
	}
	
	

	/**
	 * 获取keystore中指定的证书
	 * 
	 *
	 * @return
	 */
	public Certificate getCertificate(
			String keyStorePath, String alias, String password) throws GDCACryptoException {
			Certificate certificate = null;
			KeyStore keyStore = getKeyStore(keyStorePath, password);
		try {
			// KeyStore.getCertificate returns null for an unknown alias rather than throwing, so
			// callers must check for null.
			certificate = keyStore.getCertificate(alias);
		} catch (KeyStoreException e) {
			throw new GDCACryptoException(ERROR_KEYSTORE_NOT_FIND_ALIAS);
		}

		return certificate;
	}

	/**
	 * 获取keystore
	 * 
	 * @param keyStorePath
	 * @param password
	 * @return KeyStore
	 */
	public KeyStore getKeyStore(String keyStorePath, String password)
			throws GDCACryptoException {
		KeyStore keyStore = null;
		FileInputStream in = null;
		try {
			// 1.默认的KeyStore类型:PKCS12
			keyStore = KeyStore.getInstance("PKCS12");
			// 2.加载证书存储,指定证书文件地址和密码
			in = new FileInputStream(new File(keyStorePath));
			// 3.加载证书存储
			keyStore.load(in, password.toCharArray());
			
			in.close();

		} catch (KeyStoreException e) {
			// Each failure prints its stack trace, then maps to a code. A wrong store password is
			// reported by load as an IOException, so it becomes ERROR_FAILED_LOAD_KEYSTORE_FILE.
			e.printStackTrace();
			throw new GDCACryptoException(ERROR_KEYSTORE_NOT_FIND_ALIAS);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			throw new GDCACryptoException(ERROR_NOT_RAW_NUMBER_ALGORITHM);
		} catch (CertificateException e) {
			e.printStackTrace();
			throw new GDCACryptoException(ERROR_CERT);
		} catch (IOException e) {
			e.printStackTrace();
			throw new GDCACryptoException(ERROR_FAILED_LOAD_KEYSTORE_FILE);
		}

		return keyStore;

	}

	/**
	 * 从指定的keyStore中获取私钥
	 * 
	 * @param keystorePath 证书路径
	 * @param alias
	 * @param password
	 * @return PrivateKey
	 */
	@SneakyThrows
	public PrivateKey getPrivateKeyByKeyStore(
			String keyStorePath, String alias, String password) {
		PrivateKey key = null;
		KeyStore keyStore = getKeyStore(keyStorePath, password);
		try {
			// getKey returns null for a missing alias, so this method returns null too; the cast
			// expects the entry to hold a private key.
			key = (PrivateKey) keyStore.getKey(alias, password.toCharArray());
		} catch (UnrecoverableKeyException e) {
			throw new GDCACryptoException(ERROR_CERT_NOT_MATCH_KEYPASSWORD);
		} catch (KeyStoreException e) {
			throw new GDCACryptoException(ERROR_KEYSTORE_NOT_FIND_ALIAS);
		} catch (NoSuchAlgorithmException e) {
			throw new GDCACryptoException(ERROR_NOT_RAW_NUMBER_ALGORITHM);
		}

		return key;
	}

	/**
	 * 从证书中提取公钥
	 * 
	 * @param certPath 证书路径
	 * @return PublicKey
	 */
	@SneakyThrows
	public PublicKey getPublicKeyByCertificate(String certPath) {
		// This resolves to the static one-argument getCertificate, which reads a certificate file
		// rather than the key store.
		Certificate cert = getCertificate(certPath);
		return cert.getPublicKey();
	}
	


	
}
