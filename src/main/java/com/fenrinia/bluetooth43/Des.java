/*
 * Single-DES and triple-DES helpers in ECB mode without padding, plus a length-prefixed padded
 * encrypt and a four-byte MAC built from those ciphers. Every cipher call first runs setKey, which
 * writes the shared static mSecretKey that the following init reads. The algorithm flag is 0 for
 * DES and any other value for 3DES. Padded and MAC routines call Des_Encrypt per block rather than
 * encrypting the whole buffer at once.
 */
package com.fenrinia.bluetooth43;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

public class Des {

    private static final String ALGORITHM_DES = "DES";
    private static final String CIPHER_DES = "DES/ECB/NoPadding";
    private static final String ALGORITHM_TDES = "DESede";
    private static final String CIPHER_TDES = "DESede/ECB/NoPadding";
    /**
     * Shared across all calls. setKey overwrites it just before each cipher init.
     */
    private static SecretKey mSecretKey;

    /**
     * With NoPadding, the input length must be a multiple of 8 or doFinal throws.
     */
    public static byte[] Des_Decrypt(byte[] byteMi, byte[] byteKey, int nAlgorithm)
            throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher;

        // DES
        if (nAlgorithm == 0) {
            setKey(byteKey, 0);
            cipher = Cipher.getInstance(CIPHER_DES);
        } else { // 3DES
            setKey(byteKey, 1);
            cipher = Cipher.getInstance(CIPHER_TDES);
        }

        cipher.init(Cipher.DECRYPT_MODE, mSecretKey);
        return cipher.doFinal(byteMi);
    }

    public static byte[] Des_Encrypt(byte[] byteMing, byte[] byteKey, int nAlgorithm)
            throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher;

        // DES
        if (nAlgorithm == 0) {
            setKey(byteKey, 0);
            cipher = Cipher.getInstance(CIPHER_DES);
        } else { // 3DES
            setKey(byteKey, 1);
            cipher = Cipher.getInstance(CIPHER_TDES);
        }

        cipher.init(Cipher.ENCRYPT_MODE, mSecretKey);
        return cipher.doFinal(byteMing);
    }

    /**
     * Builds a buffer of [length byte][data][0x80 if padding is needed][zeros], rounded up to a
     * multiple of 8. Each 8-byte block is then encrypted on its own with 3DES. Cipher failures
     * surface as IllegalStateException.
     */
    public static byte[] Des_EncryptPadding(byte[] byteDatas, byte[] byteKey,
                                            int nDesType) {
        int nPos, nEye = 0;
        int nPadLen = 0;
        byte[] byteRes;
        byte[] byteMing = new byte[8];

        // The extra byte is the length prefix. For example, 5 data bytes give nPos 6, nEye 2 and
        // nPadLen 8, with 0x80 at index 6 and zero at index 7.
        nPos = (byteDatas.length + 1);
        if (nPos % 8 > 0) {
            nEye = 8 - (nPos % 8);
            nPadLen = nPos + nEye;
        } else {
            nPadLen = nPos;
        }

        byteRes = new byte[nPadLen];
        Arrays.fill(byteRes, (byte) 0x00);
        // Only the low 8 bits of the length are kept, so data longer than 255 bytes wraps.
        byteRes[0] = (byte) byteDatas.length;
        System.arraycopy(byteDatas, 0, byteRes, 1, byteDatas.length);
        // When length+1 is already a multiple of 8, as with 7 data bytes, no 0x80 marker is
        // written.
        if (nEye != 0) {
            byteRes[byteDatas.length + 1] = (byte) 0x80;
        }

        // Each block overwrites its own plaintext in byteRes, so the result buffer has the same
        // length as the padded input.
        for (int i = 0; i < nPadLen; i += 8) {
            System.arraycopy(byteRes, i, byteMing, 0, 8);
            try {
                System.arraycopy(Des_Encrypt(byteMing, byteKey, 1), 0, byteRes,
                        i, 8); // 3des crypt
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalStateException(e);
            }
        }

        return byteRes;
    }

    /**
     * Chains full 8-byte blocks through single DES under the key's first 8 bytes. It then XORs a
     * final padded block, encrypts that block with 3DES and returns its first 4 bytes. The key
     * needs at least 16 bytes for the final step, and nMsgLen must not exceed byteMsg.length.
     */
    public static byte[] GetMacB(byte[] byteMsg, int nMsgLen, byte[] byteKey)
            throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        int nLoop = 0;
        int nEye = 0;
        int n8 = 8;
        int nTmp = 0;
        byte byteTmp1 = 0;
        byte byteTmp2 = 0;
        byte[] byteRes;
        byte[] byteLeft = new byte[8];
        byte byteLeftPos = 0x0;

        Arrays.fill(byteLeft, (byte) 0x00);

        // nTmp moves through byteMsg across both loops, so the tail loop starts at the first byte
        // after the last full block.
        for (nLoop = 0; nLoop < nMsgLen / 8; nLoop++) {
            for (nEye = 0; nEye < 8; nEye++) {
                byteTmp1 = byteLeft[nEye];
                byteTmp2 = byteMsg[nTmp];

                nTmp++;

                byteLeft[nEye] = (byte) (byteTmp1 ^ byteTmp2);
            }

            byteLeft = Des_Encrypt(byteLeft, byteKey, 0);
        }

        // An exact multiple of 8 still gets a whole padding block of 0x80 then zeros. For example,
        // nMsgLen 0 encrypts just that block.
        if (nMsgLen % 8 == 0) {
            for (nEye = 0; nEye < n8; nEye++) {
                if (nEye == 0) {
                    byteTmp1 = byteLeft[nEye];
                    byteLeftPos = (byte) 0x80;
                    byteLeft[nEye] = (byte) (byteTmp1 ^ byteLeftPos);
                } else {
                    byteTmp1 = byteLeft[nEye];
                    byteLeftPos = 0x00;
                    byteLeft[nEye] = (byte) (byteTmp1 ^ byteLeftPos);
                }
            }
        } else {
            // For a short tail, the remaining bytes are XORed in, followed by 0x80 and zeros. For
            // example, nMsgLen 10 runs one DES block, then XORs bytes 8 and 9 at positions 0 and 1
            // and 0x80 at position 2.
            for (nEye = 0; nEye < n8; nEye++) {
                if (nEye < (nMsgLen % 8)) {
                    byteTmp1 = byteLeft[nEye];
                    byteTmp2 = byteMsg[nTmp];
                    nTmp++;
                    byteLeft[nEye] = (byte) (byteTmp1 ^ byteTmp2);
                } else if (nEye == (nMsgLen % 8)) {
                    byteTmp1 = byteLeft[nEye];
                    byteTmp2 = (byte) 0x80;
                    byteLeft[nEye] = (byte) (byteTmp1 ^ byteTmp2);
                } else {
                    byteTmp1 = byteLeft[nEye];
                    byteLeftPos = 0x00;
                    byteLeft[nEye] = (byte) (byteTmp1 ^ byteLeftPos);
                }
            }
        }

        // Only this last block uses the 16-byte 3DES key; earlier blocks use single DES.
        byteLeft = Des_Encrypt(byteLeft, byteKey, 1);

        {
            // Only the first 4 bytes of the final block are returned.
            byteRes = new byte[4];
            System.arraycopy(byteLeft, 0, byteRes, 0, 4);
        }

        return byteRes;
    }

    /**
     * DESKeySpec reads the first 8 key bytes. The 3DES branch builds a 24-byte K1K2K1 key from the
     * first 16 bytes.
     */
    private static void setKey(byte[] key, int nAlgorithm)
            throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException {
        if (0 == nAlgorithm) {
            // 创建一个DESKeySpec对象
            DESKeySpec desKeySpec = new DESKeySpec(key);
            // 创建一个密匙工厂
            SecretKeyFactory keyFactory = SecretKeyFactory
                    .getInstance(ALGORITHM_DES);
            // 将DESKeySpec对象转换成SecretKey对象
            mSecretKey = keyFactory.generateSecret(desKeySpec);
        } else {
            // Bytes 0–15 are copied, then bytes 0–7 again at 16, so the third key equals the
            // first. A key shorter than 16 bytes makes arraycopy throw.
            byte[] keyTmp = new byte[24];
            System.arraycopy(key, 0, keyTmp, 0, 16);
            System.arraycopy(key, 0, keyTmp, 16, 8);

            DESedeKeySpec desEdeKeySpec = new DESedeKeySpec(keyTmp);
            // 创建一个密匙工厂
            SecretKeyFactory keyFactory = SecretKeyFactory
                    .getInstance(ALGORITHM_TDES);
            // 将DESedeKeySpec对象转换成SecretKey对象
            mSecretKey = keyFactory.generateSecret(desEdeKeySpec);
        }
    }
}
