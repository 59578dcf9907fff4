/*
 * Static helpers that convert between strings, raw bytes and hexadecimal text. They keep no state,
 * and each method stands alone.
 */
package com.fenrinia.bluetooth43;

public class ByteUtils
{

    /**
     * Appends each char's hex digits with no padding. "A" gives "41", and a char below 0x10 gives
     * a single digit.
     */
    public static String StringToAsciiString(String content)
    {
        String result = "";
        int max = content.length();
        for (int i = 0; i < max; i++)
        {
            char c = content.charAt(i);
            String b = Integer.toHexString(c);
            result = result + b;
        }
        return result;
    }

    /**
     * Looks up the char in an upper-case-only table, so callers must upper-case it first.
     */
    private static byte hexCharToNibble(char ch)
    {
        String allHex = "0123456789ABCDEF";
        return (byte)allHex.indexOf(ch);
    }

    /**
     * Maps each byte to one char with a signed cast. Bytes 0x00–0x7F give the matching ASCII char,
     * and an empty array gives "".
     */
    public static String byteToAscii(byte[] bytes)
    {
        StringBuffer sbf = new StringBuffer();
        char[] chars = new char[bytes.length];
        for (int i = 0; i < bytes.length; i++)
        {
            chars[i] = (char)bytes[i];
        }
        return sbf.append(chars).toString();
    }

    /**
     * Two lower-case digits per byte, so {0x0A, 0xFF} gives "0aff".
     */
    public static String bytesToHexString(byte[] src)
    {
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input returns null, not "".
        if (src == null || src.length <= 0)
        {
            return null;
        }
        for (int i = 0; i < src.length; i++)
        {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2)
            {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Reads len bytes starting at pos. Only null or empty input is checked, so pos+len must not
     * run past the array.
     */
    public static String bytesToHexString(byte[] src, int pos, int len)
    {

        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0)
        {
            return null;
        }
        int temp = pos;
        for (int i = 0; i < len; i++)
        {
            int v = src[temp] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2)
            {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
            temp++;
        }
        return stringBuilder.toString();
    }

    /**
     * Input must hold only hex digits. Upper-casing first lets lower-case digits work.
     */
    public static byte[] hexStringToBytes(String strHex)
    {
        if (strHex == null)
        {
            return null;
        }
        else if (strHex.equals(""))
        {
            return null;
        }
        strHex = strHex.toUpperCase();
        // An odd-length string drops its last char, so "0a1" gives the single byte 0x0A.
        int length = strHex.length() / 2;
        char[] chars = strHex.toCharArray();
        byte[] rawData = new byte[length];
        for (int i = 0; i < length; i++)
        {
            int pos = i * 2;
            rawData[i] = (byte)(hexCharToNibble(chars[pos]) << 4 | hexCharToNibble(chars[pos + 1]));
        }
        return rawData;
    }

}
