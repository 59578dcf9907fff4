package com.fenrinia.bluetooth43;

public class StringUtils {
    public static boolean isBlank(CharSequence str) {
        int strLen;
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if ((Character.isWhitespace(str.charAt(i)) == false)) {
                return false;
            }
        }
        return true;
    }

    /**
     * <p>Checks if a CharSequence is not empty (""), not null, not whitespace only
     * and not the text "null".</p>
     *
     * @param cs  the CharSequence to check, may be null
     * @return {@code true} if the CharSequence is
     *          not empty, not null, not whitespace and not "null"
     */
    public static boolean isNotBlank(CharSequence cs) {
        return !isBlank(cs) && !"null".equals(cs);
    }

    public static String subImageUrl(String str){
        int i= str.lastIndexOf("/");
        str =str.substring(i+1);
        return str;
    }
}
