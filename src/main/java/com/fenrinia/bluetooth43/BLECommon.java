/*
 * Static helpers for a Bluetooth protocol: byte, hex and integer conversions, packing of 16-bit
 * packet headers, a CRC-16, and CBC-MAC calculations that chain blocks through Aes.encrypt or
 * Des.Des_Encrypt. Endianness differs between helpers: Bytes2Int, Int2Bytes, bytesToInt,
 * bytes2Long and longToByteArray are big-endian, while Bytes2Int2 and intToBytes are
 * little-endian. Instances only hold a Context and a state set to zero. ClsOutData_S is a
 * non-static inner class, so creating one needs a BLECommon instance.
 */
package com.fenrinia.bluetooth43;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class BLECommon {

	/**
	 * Pairs an output buffer with its used length; the int constructor leaves OutDataLen at 0 for
	 * the caller to set.
	 */
	public class ClsOutData_S {
		public byte[] OutData;
		public short OutDataLen;

		public ClsOutData_S(int maxlen) {
			OutData = new byte[maxlen];
		}

		public ClsOutData_S(short outdatalen, byte[] outdata) {
			OutDataLen = outdatalen;
			OutData = outdata;
		}
	};

	int state = 0;
	Context context;

	public BLECommon(Context context) {
		this.context = context;
		state = 0;
	}

	// Swaps each pair of bytes from the given range.
	public static byte[] Big2Small(int offset, int length,
			byte[] outBuff) {
		byte[] result = new byte[length];
		int i = 0;
		// length must be even, or the last pass writes result[length] and throws; e.g. offset 1,
		// length 4 on {00,11,22,33,44} gives {22,11,44,33}.
		while (true) {
			if (i >= length)
				return result;
			byte j = outBuff[offset + i];
			result[i] = outBuff[i + offset + 1];
			result[(1 + i)] = j;
			i += 2;
		}
	}

	public static int Byte2Int(byte data) {
		return 0x000000FF & data ;
	}
	
    public static int Bytes2Int(byte[] data)
    {
      int j = 0;
      for (int i = 0; ; i++)
      {
        if (i >= data.length)
          return j;
        // Each byte shifts earlier ones left 8 bits, e.g. {0x12,0x34} gives 0x1234; past four
        // bytes the first ones shift out, and an empty array gives 0.
        j = j << 8 | (data[i] & 0xFF);
      }
    }

    public static int Bytes2Int2(byte[] data)
    {
      int j = 0;
      for (int i = 0; ; i++)
      {
        if (i >= data.length)
          return j;
        // Byte i lands at bits 8*i, so {0x12,0x34} gives 0x3412.
        j |= (data[i] & 0xFF) << i * 8;
      }
    }
    
  // DES CBC-MAC over the data, padded with 0x80 and zeros.
  public static byte[] GetMacA(byte[] initVector, byte[] data, byte[] key, int macLength) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    byte[] block = new byte[8];
    int k = data.length;
    byte[] buff = new byte[macLength];
    System.arraycopy(initVector, 0, block, 0, 8);
    int i = 0;
    // i is the read position in data and k the bytes still unread; initVector must hold at least 8
    // bytes.
    for (; k >= 8; k -= 8)
    {
      for (int m = 0; m < 8; m++)
      {
        block[m] = (byte)(block[m] ^ data[i]);
        i++;
      }
      block = Des.Des_Encrypt(block, key, 0);
    }

    // Padding always adds one block: with no remainder a whole 80 00.. block is mixed in,
    // otherwise 0x80 follows the leftovers, e.g. 11 bytes leave k = 3, so byte 3 gets 0x80.
    if (k == 0)
    {
      for (int m = 0; m < 8; m++)
      {
        if (m == 0)
          block[m] = (byte)(0x80 ^ block[m]);
        else
          block[m] = (byte)(0x0 ^ block[m]);
      }
    }
    else
    {
      for (int m = 0; m < 8; m++)
      {
        if (m < k)
        {
          block[m] = (byte)(block[m] ^ data[i]);
          i++;
        }
        else if (m == k)
        {
          block[m] = (byte)(0x80 ^ block[m]);
        }
        else
        {
          block[m] = (byte)(0x0 ^ block[m]);
        }
      }
    }
    // Only the first macLength bytes are kept, so macLength cannot exceed 8.
    System.arraycopy(Des.Des_Encrypt(block, key, 0), 0, buff, 0, macLength);
    return buff;
  }

  // CBC-MAC with AES (keyBits == 128, 16-byte blocks) or DES (8-byte blocks), padded with 0x80 and zeros.
  public static byte[] GetMacB(byte[] initVector, byte[] data, int dataLength, byte[] key, int keyBits, int macLength) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    byte[] block = new byte[16];
    // dataLength, not data.length, bounds the input, so bytes of data past it never enter the MAC.
    int k = dataLength;
    int i = 0;
    byte[] bArray = new byte[macLength];
    System.arraycopy(initVector, 0, block, 0, 8);
    int j;
    if (keyBits == 128)
    {
      // the second half of the AES block is the complement of the first
      for (int m = 0; m < 8; m++)
      {
        block[(m + 8)] = (byte)(0xFF & (block[m] ^ 0xFFFFFFFF));
      }
      // j is the block size in bytes: 16 on the AES path, 8 otherwise.
      j = 16;
    }
    else
      j = 8;

    for (; k >= j; k -= j)
    {
      for (int m = 0; m < j; m++)
      {
        block[m] = (byte)(block[m] ^ data[i]);
        i++;
      }
      // On the AES path, a key AESCipher rejects makes Aes.encrypt return null, and the next XOR
      // then throws NullPointerException.
      block = keyBits == 128 ? Aes.encrypt(block, key) : Des.Des_Encrypt(block, key, 0);
    }

    // Same 0x80-then-zeros padding as GetMacA, applied to j-byte blocks.
    if (k == 0)
    {
      for (int n = 0; n < j; n++)
      {
        if (n == 0)
          block[n] = (byte)(0x80 ^ block[n]);
        else
          block[n] = (byte)(0x0 ^ block[n]);
      }
    }
    else
    {
      for (int n = 0; n < j; n++)
      {
        if (n < k)
        {
          block[n] = (byte)(block[n] ^ data[i]);
          i++;
        }
        else if (n == k)
        {
          block[n] = (byte)(0x80 ^ block[n]);
        }
        else
        {
          block[n] = (byte)(0x0 ^ block[n]);
        }
      }
    }

    if (keyBits == 128)
    {
      byte[] encrypted = Aes.encrypt(block, key);
      // fold the 16-byte AES result down to the requested MAC length
      if (macLength == 8)
      {
        // For 8, byte i becomes e[i]^e[i+8]; for 4, byte i is the XOR of e[i], e[i+4], e[i+8] and
        // e[i+12].
        for (int i4 = 0; i4 < 8; i4++)
          encrypted[i4] = (byte)(encrypted[i4] ^ encrypted[(i4 + 8)]);
      }
      else if (macLength == 4)
      {
        for (int i4 = 0; i4 < 4; i4++)
        {
          encrypted[i4] = (byte)(encrypted[i4] ^ encrypted[(i4 + 4)]);
          encrypted[i4] = (byte)(encrypted[i4] ^ encrypted[(i4 + 8)]);
          encrypted[i4] = (byte)(encrypted[i4] ^ encrypted[(i4 + 12)]);
        }
      }
      // Any other macLength copies the unfolded leading bytes; above 16 the copy throws.
      System.arraycopy(encrypted, 0, bArray, 0, macLength);
    }
    else
    {
      System.arraycopy(Des.Des_Encrypt(block, key, 1), 0, bArray, 0, macLength);
    }
    return bArray;
  }

  public static byte[] Int2Bytes(int value)
  {
    byte[] result = new byte[2];
    for (int i = 0; ; i++)
    {
      if (i >= 2)
        return result;
      // Keeps only the low 16 bits, big-endian: i = 0 shifts by 8 and i = 1 by 0, so 0x1234 gives
      // {0x12,0x34}.
      result[i] = (byte)(value >>> 8 - i * 8);
    }
  }

  public static int[] OperReceiveHead(byte[] data)
  {
    int i = Bytes2Int(data);
    // data should be two bytes, since head[0] takes every bit above 15. When head[0] is 0, the
    // fields are bits 14-11, 10-7, 6 and 4-0. When it is 1, they are bit 14, bits 13-12, bits 11-6
    // and bits 4-0. Bit 5 is never read.
    int j = i >> 15;
    int[] head = new int[5];
    head[0] = j;
    if (j == 0)
    {
      head[1] = (0xF & i >> 11);
      head[2] = (0xF & i >> 7);
      head[3] = (0x1 & i >> 6);
      head[4] = (i & 0x1F);
    }
    else
    {
      head[1] = (0x1 & i >> 14);
      head[2] = (0x3 & i >> 12);
      head[3] = (0x3F & i >> 6);
      head[4] = (i & 0x1F);
    }
    return head;
  }

  public static byte[] OperSendHead(int[] head)
  {
    int m = head[0];
    int k = head[1];
    int n = head[2];
    int i = head[3];
    // Fields are shifted without masking, so each must fit its width; e.g. {0,1,2,1,3} gives
    // 0x800|0x100|0x40|3 = 0x0943, sent as {0x09,0x43}.
    int j = m << 15;
    if (m == 0)
      j = (j | k << 11 | n << 7 | i << 6 | head[4]);
    else
      j = (j | k << 14 | n << 12 | i << 6 | head[4]);
    return Int2Bytes(j);
  }

  public static byte ReverseByte(byte value)
  {
    int i = Integer.valueOf(value).intValue();
    // Swaps the nibbles, e.g. 0x3A becomes 0xA3; masks drop the sign extension of negative bytes.
    return (byte)((0xF & i >> 4) | (0xF & i) << 4);
  }

  public static byte[] StrToBCD(String text)
  {
    int j = text.length();
    int k = j % 2;
    byte[] result;
    // Characters are parsed as hex pairs, so odd text gets a trailing '0': "123" becomes
    // {0x12,0x30}. Non-hex characters throw NumberFormatException.
    if (k != 0)
    {
      j++;
      text = text + "0";
    }
    result = new byte[j / 2];
    int i = 0;
    for (int m = 0; ; m++)
    {
      if (i >= j)
        return result;
      result[m] = (byte)Integer.parseInt(text.substring(i, i + 2), 16);
      i += 2;
    }
  }

  public static long bytes2Long(byte[] data)
  {
    long l = 0L;
    for (int i = 0; ; i++)
    {
      // Reads exactly the first 8 bytes; shorter arrays throw.
      if (i >= 8)
        return l;
      l = l << 8 | (data[i] & 0xFF);
    }
  }

  public static String bytesToHexString(byte[] data)
  {
    StringBuffer buffer = new StringBuffer(data.length);
    String str = "";
    for (int i = 0; i < data.length; i++)
    {
      str = Integer.toHexString(0xFF & data[i]);
      // Zero-pads to two upper-case digits, e.g. {0x0A,0xFF} gives "0AFF".
      if (str.length() < 2)
        buffer.append(0);
      buffer.append(str.toUpperCase());
    }
    return buffer.toString();
  }

  public static String bytesToHexString2(byte[] data)
  {
    StringBuffer buffer = new StringBuffer();
    for (byte b : data)
    {
      Object[] args = new Object[1];
      args[0] = Integer.valueOf(b & 0xFF);
      // Lower-case, with a space after every byte, e.g. "0a ff ".
      buffer.append(String.format("%02x ", args));
    }
    return buffer.toString();
  }

  public static int bytesToInt(byte[] data)
  {
    // Masks undo sign extension, so {0xFF,0x01} gives 0xFF01; later bytes are ignored.
    return 0xFF00 & data[0] << 8 | 0xFF & data[1];
  }

  public static String bytesToString(byte[] data)
  {
    StringBuffer buffer = new StringBuffer("");
    int i = data.length;
    for (int j = 0; ; j++)
    {
      if (j >= i)
        return buffer.toString();
      // Each byte becomes the char with the same value 0-255; no charset decoding takes place.
      buffer.append((char)(data[j] & 0xFF));
    }
  }

  public static String decode(String hex)
  {
    ByteArrayOutputStream stream = new ByteArrayOutputStream(hex.length() / 2);
    for (int i = 0; ; i += 2)
    {
      if (i >= hex.length())
        return new String(stream.toByteArray());
      // hex needs even length and upper-case digits, as indexOf returns -1 for anything outside
      // hexString. The bytes then become text in the platform default charset.
      int j = hexString.indexOf(hex.charAt(i));
      int k = hexString.indexOf(hex.charAt(i + 1));
      stream.write((j << 4) | k);
    }
  }

  public static String encode(String text)
  {
    byte[] bytes = text.getBytes();
    StringBuilder builder = new StringBuilder(2 * bytes.length);
    for (int i = 0; ; i++)
    {
      if (i >= bytes.length)
        return builder.toString();
      // Inverse of decode: default-charset bytes, high nibble first, in upper-case hex.
      builder.append(hexString.charAt((bytes[i] & 0xF0) >> 4));
      builder.append(hexString.charAt((bytes[i] & 0xF) >> 0));
    }
  }

  // CRC-16/CCITT (polynomial 0x1021, initial value 0xFFFF) over the first length bytes.
  public static int getCRC16(byte[] data, int length)
  {
    int i1;
    if (data == null)
      i1 = 0;
    else if (data.length >= length)
    {
      // Null data, or a length beyond data.length, gives 0; length 0 gives 0xFFFF.
      int j = 65535;
      int k = 0;
      while (k < length)
      {
        int m = data[k];
        int n = 0;
        while (n < 8)
        {
          int i2 = j >> 15 & 0x1;
          // Data bits are taken MSB first. A mismatch with the register's top bit XORs in 0x1021
          // after the shift. Bits above 16 left by the unmasked shift never reach bit 15 and are
          // cleared at the end.
          if ((m >> 7 - n & 0x1) == i2)
        	  j <<= 1;
          else
            j = (j << 1 ^ 0x1021) & 0xFFFF;
          n++;
        }
        k++;
      }
      i1 = j & 0xFFFF;
    }
    else
      i1 = 0;
    return i1;
  }

  public static char[] getChars(byte[] data)
  {
    Charset charset = Charset.forName("UTF-8");
    ByteBuffer byteBuffer = ByteBuffer.allocate(data.length);
    byteBuffer.put(data);
    byteBuffer.flip();
    // Charset.decode swaps malformed UTF-8 for replacement characters rather than throwing.
    char[] chars = charset.decode(byteBuffer).toString().toCharArray();
    return chars;
  }

  public static byte[] getRealByte(byte[] data)
  {
    int i = data.length / 2;
    byte[] result = new byte[i];
    for (int j = 0; ; j++)
    {
      if (j >= i)
        return result;
      // Joins nibble-valued pairs, e.g. {0x01,0x0A} gives 0x1A; an odd last byte is dropped.
      result[j] = (byte)(data[(j * 2)] << 4 | data[(1 + j * 2)]);
    }
  }

  public static String getUUID()
  {
    String str = UUID.randomUUID().toString();
    // Drops the four hyphens, leaving 32 hex characters.
    return str.substring(0, 8) + str.substring(9, 13) + str.substring(14, 18) + str.substring(19, 23) + str.substring(24);
  }

  public static byte[] hex2byte(byte[] data)
  {
    // data holds ASCII hex digits; odd length is rejected before any parsing.
    if (data.length % 2 != 0)
      throw new IllegalArgumentException("\ufffd\ufffd\ufffd\u0232\ufffd\ufffd\ufffd\u017c\ufffd\ufffd");
    byte[] result = new byte[data.length / 2];
    int i = 0;
    for (int j = 0; ; j++)
    {
      if (i >= data.length)
        return result;
      String str = new String(data, i, 2);
      result[j] = (byte)Integer.parseInt(str, 16);
      i += 2;
    }
  }

  public static byte[] hexStringToBytes(String hex)
  {
    if ((hex == null) || (hex.equals("")))
      return null;
    hex = hex.toUpperCase();
    int j = hex.length() / 2;
    char[] chars = hex.toCharArray();
    byte[] result = new byte[j];
    int i = 0;
    for (int k = 0; ; k++)
    {
      if (i >= j)
        return result;
      // k advances twice per byte, once here and once in the loop header. Upper-casing lets
      // lower-case digits through, and an odd last character is ignored.
      result[i] = (byte)(0xFF & "0123456789ABCDEF".indexOf(chars[k]) << 4 | "0123456789ABCDEF".indexOf(chars[(k + 1)]));
      k++;
      i++;
    }
  }

  public static byte[] intToBytes(int value)
  {
    byte[] result = new byte[4];
    // Little-endian, unlike Int2Bytes: 0x12345678 gives {0x78,0x56,0x34,0x12}.
    result[0] = (byte)(value & 0xFF);
    result[1] = (byte)(0xFF & value >> 8);
    result[2] = (byte)(0xFF & value >> 16);
    result[3] = (byte)(0xFF & value >> 24);
    return result;
  }

  public static byte[] longToByteArray(long value)
  {
    byte[] result = new byte[8];
    for (int i = 0; ; i++)
    {
      if (i >= 8)
        return result;
      // Byte i takes bits shifted right by 56 - 8i, the big-endian order bytes2Long reads.
      result[i] = (byte)(0xFF & value >> 64 - (8 * i + 8));
    }
  }

  public static String toHexString(String text)
  {
    String str1 = "";
    for (int i = 0; ; i++)
    {
      if (i >= text.length())
        return str1;
      // Codes are not padded, so chars below 0x10 give one digit and the result cannot always be
      // split back into chars.
      String str2 = Integer.toHexString(text.charAt(i));
      str1 = str1 + str2;
    }
  }

  public static String toStringHex(String hex)
  {
    char[] chars = hex.toCharArray();
    byte[] result = new byte[hex.length() / 2];
    for (int i = 0; ; i++)
    {
      if (i >= result.length)
        return new String(result);
      // Same upper-case digit rule as decode; an odd last character is ignored.
      result[i] = (byte)(0xFF & (16 * hexString.indexOf(chars[(i * 2)]) + hexString.indexOf(chars[(1 + i * 2)])));
    }
  }

  // Combines two ASCII hex digits into one byte.
  public static byte uniteBytes(byte high, byte low)
  {
    // Each ASCII digit is parsed alone, e.g. '3' and 'F' give 0x3F; the cast keeps the low 8 bits
    // for high digits above 7.
    return (byte)((byte)(Byte.decode("0x" + new String(new byte[] { high })).byteValue() << 4)
        ^ Byte.decode("0x" + new String(new byte[] { low })).byteValue());
  }

/**
 * Upper-case digit table shared by decode, encode and toStringHex; a character's index is its
 * nibble value.
 */
private static String hexString = "0123456789ABCDEF";
}
