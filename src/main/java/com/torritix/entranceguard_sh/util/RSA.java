/*
 * Performs RSA with PKCS#1 padding using a public key given as Base64 X.509 text, either the
 * built-in one or one passed to the constructor. encryptByPublic turns a UTF-8 string into Base64
 * ciphertext. decryptByPublic recovers text from Base64 data cut into blocks the size of the key.
 * Both rebuild the key on every call and return null on any failure instead of throwing.
 */
package com.torritix.entranceguard_sh.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;

public class RSA {

	private static final String ALGORITHM = "RSA";
	
	/**
	 * Base64 key text that createPublicKey parses on each call.
	 */
	private String RSA_PUBLICE = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxp9QA33Wz7XdkfOX+jZI\r" +
            "ao5BBNH5EbSh1jTR6WqFK0nywjonDxWD9Q9cJ8AhkPMXm4qSUTLhuJI1Z85qOiPM\r" + 
            "CJ5gzoJbGEM+O4AZCwkvefSoLSh3gHgdoI4jgdw72jsFGYKkCMKYMpP0k92uLHW/\r" + 
            "0SstmneUnWLLekrv6yv9c5iEgK2xW2cRdDO06P3YnExFzLilw5Jxq989eoCnDpoJ\r" + 
            "2LwztEhSsT2jzuX1Fm57xw/ZdJTO3o8OYupQd4cTKvjgCHqTotcbAOuvWwBqO4dy\r" + 
            "5OnHOV+lMfdw0h6w8JHowRtMQCCRwP8L6SGlpsXcNwT2Ispfkttd0B/LO0quUWfs\r" + 
            "vwIDAQAB";
	
	
	
	
	
	


	
    /**
     * A null or empty token keeps the built-in key. Any other value replaces it, and if it is not
     * valid key text every later call returns null.
     */
    public RSA(String token){
    	if(token != null && !token.equals("")){
    		RSA_PUBLICE = token;
    	}
    }
    
    
	
	
	
    

    /**
     * Malformed key text surfaces here as an argument or InvalidKeySpecException, which both
     * callers turn into null.
     */
    private PublicKey createPublicKey(String algorithm, String key)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = null;
        keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        return keyFactory.generatePublic(keySpec);
    }
	
	
    /**
     * The whole input goes through one doFinal, so its UTF-8 bytes must fit in one block: 245
     * bytes for a 2048-bit key, otherwise the result is null.
     */
    public String encryptByPublic(String source) {
        Cipher cp = null;
        String encodedData = null;
        try {
            PublicKey publicKey = createPublicKey(ALGORITHM, RSA_PUBLICE);
            cp = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cp.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] data = cp.doFinal(source.getBytes("UTF-8"));
            encodedData = new String(Base64.encode(data, Base64.DEFAULT));
        } catch (Exception e) {
            encodedData = null;
        }
        return encodedData;

    }

    public String decryptByPublic(String encrypted) {
        Cipher ci = null;
        String data = null;
        InputStream bis = null;
        ByteArrayOutputStream out = null;
        try {
            PublicKey publicKey = createPublicKey(ALGORITHM, RSA_PUBLICE);
            ci = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            ci.init(Cipher.DECRYPT_MODE, publicKey);
            byte[] encryptedData = Base64.decode(encrypted, Base64.DEFAULT);
            bis = new ByteArrayInputStream(encryptedData);
            // The ciphertext is cut into blocks the size of the key's modulus, and each one is
            // decrypted on its own. That only works when every block is one RSA block of this key.
            byte[] buffer = new byte[(((RSAPublicKey) publicKey).getModulus().bitLength() + 7) / 8];
            out = new ByteArrayOutputStream();
            int readnum = 0;
            // Example: with a 256-byte modulus, 512 decoded bytes form two blocks whose plaintexts
            // are joined before UTF-8 decoding.
            while ((readnum = bis.read(buffer)) != -1) {
                // A short last read is trimmed so doFinal does not see leftover bytes from the
                // previous block.
                byte[] inputByteString = (buffer.length == readnum) ? buffer
                        : Arrays.copyOf(buffer, readnum);
                readnum = 0;
                out.write(ci.doFinal(inputByteString));
            }
            data = new String(out.toByteArray(), "utf-8");
        } catch (Exception e) {
            data = null;
        }
        return data;
    }
}
