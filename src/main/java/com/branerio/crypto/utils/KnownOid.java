/*
 * Gives Chinese display names for a few certificate extension OIDs and extended-key-usage OIDs.
 * checkIsKnown looks up an extension OID in two parallel arrays. getExtendUses turns a
 * certificate's extended key usage list into one name per line through getUsageName. All lookup
 * data is held in static constants.
 */
package com.branerio.crypto.utils;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;

public class KnownOid
{

    private static String getUsageName(String oid) {
        // Only exact string matches on the five listed usage OIDs are named, and every other OID
        // gets USE_UKNOW_NAME.
        if (oid.equals(USE_1_3_6_1_5_5_7_3_1)) return USE_1_3_6_1_5_5_7_3_1_NAME;
        else if (oid.equals(USE_1_3_6_1_5_5_7_3_2)) return USE_1_3_6_1_5_5_7_3_2_NAME;
        else if (oid.equals(USE_1_3_6_1_5_5_7_3_3)) return USE_1_3_6_1_5_5_7_3_3_NAME;
        else if (oid.equals(USE_1_3_6_1_5_5_7_3_4)) return USE_1_3_6_1_5_5_7_3_4_NAME;
        else if (oid.equals(USE_1_3_6_1_5_5_7_3_8)) return USE_1_3_6_1_5_5_7_3_8_NAME;
        else return USE_UKNOW_NAME;
    }

    public static final String OID_2_5_29_35 = "2.5.29.35";
    public static final String OID_2_5_29_35_NAME = "颁发机构密钥标识符";
    public static final String OID_2_5_29_14 = "2.5.29.14";
    public static final String OID_2_5_29_14_NAME = "主题密钥标识符";
    public static final String OID_2_5_29_37 = "2.5.29.37";
    public static final String OID_2_5_29_37_NAME = "增强型密钥用法";
    public static final String USE_1_3_6_1_5_5_7_3_1 = "1.3.6.1.5.5.7.3.1";
    public static final String USE_1_3_6_1_5_5_7_3_1_NAME = "服务器验证";
    public static final String USE_1_3_6_1_5_5_7_3_2 = "1.3.6.1.5.5.7.3.2";
    public static final String USE_1_3_6_1_5_5_7_3_2_NAME = "客户端验证";
    public static final String USE_1_3_6_1_5_5_7_3_3 = "1.3.6.1.5.5.7.3.3";
    public static final String USE_1_3_6_1_5_5_7_3_3_NAME = "代码签名";
    public static final String USE_1_3_6_1_5_5_7_3_4 = "1.3.6.1.5.5.7.3.4";
    public static final String USE_1_3_6_1_5_5_7_3_4_NAME = "安全邮件";
    public static final String USE_1_3_6_1_5_5_7_3_8 = "1.3.6.1.5.5.7.3.8";
    public static final String USE_1_3_6_1_5_5_7_3_8_NAME = "时戳";
    public static final String USE_UKNOW_NAME = "未知用法";
    
    /**
     * CertificateCoder.getTrustoid reads this same OID first.
     */
    public static final String TRUSTID = "1.2.86.21.1.3";
    public static final String TRUSTID_NAME = "信任服务号";
    
    /**
     * OIDS and OIDNAMES are matched by index, so both arrays must keep the same length and order.
     */
    public static final String[] OIDS = new String[]
            {
                    OID_2_5_29_35, OID_2_5_29_14, OID_2_5_29_37, TRUSTID
            };
    public static final String[] OIDNAMES = new String[]
            {
                    OID_2_5_29_35_NAME, OID_2_5_29_14_NAME, OID_2_5_29_37_NAME,TRUSTID_NAME
            };

    public static String checkIsKnown(String oid) {
        for (int i = 0; i < OIDS.length; i++) {
            String t = OIDS[i];
            // Returns the name at the matching index, or null when the OID is not listed; a null
            // oid throws NullPointerException.
            if (oid.equals(t)) return OIDNAMES[i];
        }
        return null;
    }
    
    

    public static String getExtendUses(X509Certificate cert) {
        StringBuffer usages = new StringBuffer();
        List list = null;
        try {
            // getExtendedKeyUsage returns null when the extension is absent, and a parse error is
            // swallowed and treated the same way, so both cases give an empty string.
            list = cert.getExtendedKeyUsage();
        }
        catch (CertificateParsingException e) {
        }
        if (list != null) {
            for (Iterator it = list.iterator(); it.hasNext(); ) {
                String usage = (String) it.next();
                // Every name ends with a newline; for example, server and client authentication
                // give two lines.
                usages.append(getUsageName(usage)).append("\n");
            }
        }
        return usages.toString();
    }
    
    public static final String getOidName(String oid){
        return null;
    }
    

}
