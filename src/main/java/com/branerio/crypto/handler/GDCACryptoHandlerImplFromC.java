package com.branerio.crypto.handler;

import com.branerio.crypto.exception.GDCACryptoException;
import com.branerio.crypto.utils.CertificateCoder;
import com.fenvora.GDCAPki;

import java.io.UnsupportedEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 
 * 功能描述: 定义加密库操作接口实现类
 */
public class GDCACryptoHandlerImplFromC implements GDCACryptoHandler
{
     private static volatile GDCACryptoHandlerImplFromC cryptUtils = null ;
     private static GDCAPki gdcaPki = null;
    
      private GDCACryptoHandlerImplFromC() {}

     /**
      * Lazily creates the single instance. The null check is repeated inside the lock so two
      * threads that both pass the first check still build only one instance and fetch GDCAPki
      * once.
      */
     public static GDCACryptoHandlerImplFromC getInstance(){
        if(cryptUtils == null){
            synchronized (GDCACryptoHandlerImplFromC.class){
               if(cryptUtils == null){
                  // Set before the instance is published. Every method below uses this
                  // static field, so it is populated as soon as any caller holds an instance.
                  gdcaPki = GDCAPki.getInstance();
                  cryptUtils = new GDCACryptoHandlerImplFromC();
               }
            }
         }
        return cryptUtils;
     }
   
      /** 
       * 功能描述: PKCS7Open
       * @param buffer
       * @param trustOID
       * @param pin
       * @return: byte[]
       */
     public byte[] PKCS7Open( byte[] buffer, String trustOID, String pin ){
        // The private key is used only after a login, as PKCS7Sign does.
        gdcaPki.Login( 2, pin );
        return gdcaPki.OpenPkcs7Envelope( "LAB_USERCERT_ENC", 5, buffer );
     }

     /**
      * 功能描述: PKCS7Seal 
      * @param cert
      * @param method
      * @param buffer
      * @return: byte[]
      */
     public byte[] PKCS7Seal( X509Certificate cert, int method, byte[] buffer ){
        try {
           // The recipient certificate goes to the library as Base64 of its DER encoding. An
           // encoding failure returns null rather than throwing.
           return  gdcaPki.SealPkcs7Envelope( base64Encode( cert.getEncoded() ), method, buffer );
        } catch(java.security.cert.CertificateEncodingException e){
           e.printStackTrace();
           return null;
        }
     }
   
     public byte[] PKCS7Sign( byte[] buffer, String trustOID, String pin ){
        try{
          // The login status is checked only after the certificate is read. A nonzero status
          // returns an empty array, not null; null means GBK was unsupported.
          int nret = gdcaPki.Login(2,pin);
          byte[] bytEnC = gdcaPki.ReadLabel( "LAB_USERCERT_SIG", 7);
          String base64EC = new String( gdcaPki.Base64Encode( bytEnC ), "GBK" );
          if(nret != 0) return "".getBytes();                  
          byte[] bytRet = gdcaPki.Pkcs7Sign( "LAB_USERCERT_SIG", 4, base64EC, buffer );
          return bytRet;
        }catch(UnsupportedEncodingException e){
           e.printStackTrace();
         return null;
        }
    }
   
     public byte[] PKCS7Verify( byte[] buffer, String base64EC )
     {
        try{
          byte[] bytRet = gdcaPki.Pkcs7Verify( base64EC, buffer );
          // The library status decides the result, so null covers both a failed verification and
          // any exception.
          if ( gdcaPki.GetCurStatus() != 0 ) return null;
          return bytRet;
        }catch(Exception e){
           e.printStackTrace();
           return null;
        }
    }   
     
     /** 
      * 功能描述: 取得用户证书 
      * @param trustOID
      * @param usage 用途(0=签名证书;1加密证书)
      * @return: X509Certificate
      */ 
     public X509Certificate getCertificate(String trustOID, int usage ){
        List lstCert = listCerts();

          // Only certificates from listCerts are searched. The first one whose trust OID matches
          // and whose key usage bit fits is returned.
          for(Iterator iter = lstCert.iterator(); iter.hasNext();) {
             X509Certificate cert = (X509Certificate)iter.next();
             if( CertificateCoder.getTrustoid( cert ).equals( trustOID ) ) {
                // Usage 0 needs key usage bit 0 (digitalSignature) and usage 1 needs bit 2
                // (keyEncipherment). Any other usage value never matches.
                if( usage == 0 )
                   if( cert.getKeyUsage()[0] == true )  return cert; 
                if( usage == 1 )
                   if( cert.getKeyUsage()[2] == true )  return cert; 
             }
          }
       // Null when nothing matches, or when usage is neither 0 nor 1.
       return null; 
    }

    /**
    * 功能描述: 对证书验证 
    * @param cert
    * @param trustOID
    * @return: boolean
    */
    public boolean verifyCert(String cert, String trustOID)
    {
       return gdcaPki.VerifyCert( cert, trustOID );	       
    }

    /**
     * 功能描述: 验证应用信息 
     * @param appInfo
     * @param trustOID
     * @return: boolean
     */	
     public boolean verifyAppInfo(String appInfo, String trustOID)
     {
        return gdcaPki.VerifyCertAppInfo( appInfo,trustOID );	       
     }
     
     /** 
     * 功能描述: 哈希数据 
     * @param buffer
     * @param method
     * @return: String
     */
     public String hashData( byte[] buffer, int method )
     {          
        return text( gdcaPki.HashData( method, buffer ) );
     }

    /**
     * 功能描述: 对称加密 
     * @param src
     * @param key
     * @param method
     * @return: byte[]
     */
     public byte[] symmetricEncrypt( byte[] src, byte[] key, int method )
     {return gdcaPki.SymmCryptData( 0, method, base64Encode(key), src );}

    /**
    * 功能描述: 对称解密
    * @param cipher
    * @param key
    * @param method
    * @return: byte[]
    */
     public byte[] symmetricDecrypt( byte[] cipher, byte[] key, int method )
     {return gdcaPki.SymmCryptData( 1, method, base64Encode(key), cipher );}

    /** 
     * 功能描述: 进行PKCS7签名验证 
     * 
     * @param buffer 签名前的数据的数据
     * @param sign 签名
     * @param cert 签名者证书
     * @param method 算法
     * @param flag
     * @return: boolean
     */
     public boolean verifySign( byte[] buffer, byte[] sign, X509Certificate cert, int method, int flag ) throws GDCACryptoException
     {
        boolean rtFlag = true;

        try{
           // With flag 1 the signature is expected inside buffer, sign is ignored, and the result
           // comes from the status. Other flags verify the Base64 of sign against buffer.
           if( flag == 1 ) {
              gdcaPki.Pkcs7Verify( new String(gdcaPki.Base64Encode( cert.getEncoded() ) ), buffer );
              if ( gdcaPki.GetCurStatus() != 0 ) rtFlag = false;
           }
           else
           {
              rtFlag = gdcaPki.VerifyData( new String(gdcaPki.Base64Encode( cert.getEncoded() ) ), buffer, gdcaPki.Base64Encode( sign ), method, flag );
           }
           return rtFlag;

        }catch( java.security.cert.CertificateEncodingException e ){
            e.printStackTrace();
            // A signer certificate that cannot be encoded is reported as exception code -504
            // rather than false.
            throw new GDCACryptoException(-504);
        }
     }

    /**
     * 功能描述: 进行PKCS7签名
     * @param buffer
     * @param trustOID
     * @param pin
     * @return: byte[]
     */
     public byte[] sign( byte[] buffer, String trustOID, String pin, int method, int flag )
     {
        try
        {
           // Same as PKCS7Sign: a nonzero login status returns an empty array.
           int nret = gdcaPki.Login( 2, pin );
           byte[] bytEnC = gdcaPki.ReadLabel( "LAB_USERCERT_SIG", 7);
           String base64EC = new String( gdcaPki.Base64Encode( bytEnC ), "GBK" );
           if(nret != 0) return "".getBytes();   

           // Flag 1 returns the PKCS#7 output unchanged. Other flags return null on a nonzero
           // status, else the Base64-decoded signature.
           if( flag == 1 )
              return gdcaPki.Pkcs7Sign( "LAB_USERCERT_SIG", 4, base64EC, buffer );
           else {
              byte[] bytRet = gdcaPki.SignData( "LAB_USERCERT_SIG", 4, base64EC, buffer, method, 0 );
              nret = gdcaPki.GetCurStatus();
              if ( nret != 0 )  return null ;    
              return gdcaPki.Base64Decode( bytRet );
           }
         }catch( UnsupportedEncodingException e ){
         e.printStackTrace();
         return null;
         }
     }
   
    /**
     * 功能描述: 产生随机数
     * @param len
     * @return: byte[]
     */
     public byte[] genRandom( int len )
     {
        return gdcaPki.GenRandom( len ) ;
     }

    /**
     * 功能描述: 取得操作状态
     * @param: none
     * @return: int
     */
     public int getStatus()
     {
        return gdcaPki.GetCurStatus() ;
     }

    /** 
     * 功能描述: 进行登录
     * 
     * @param PIN
     * @return: void
     */
     public void login( String PIN )
     {
       gdcaPki.Login( 2, PIN );
     }
   
    /**
     * 功能描述: 验证PIN是否正确
     * @param PIN
     * @return: boolean
     */
     public boolean checkPIN( String PIN ) 
     {
        // Checking a PIN calls Login exactly as login(PIN) does; only status 0 counts as correct.
        return gdcaPki.Login( 2, PIN ) == 0;
     }

    /**
     * 功能描述: 修改PIN
     * @param oldPIN
     * @param newPIN
     * @return: void
     */
     public void changePIN( String oldPIN, String newPIN )
     {
        gdcaPki.ChangePin( 2, oldPIN, newPIN );
     }
   
    /**
     * 功能描述: 将证书导入设备
     *
     * @param trustOID 证书名
     * @param PIN
     * @param prvKey 私钥的PKCS8格式
     * @return: byte[]
     */
     public byte[] importCert( String trustOID, String PIN, String prvKey )
     {
        return  null;
     }
    
    /**
     * 功能描述: 将证书从设备中清除
     * @param trustOID 证书名
     * @param PIN 
     * @return: String
     */
     public String clearCert(  String trustOID, String PIN  )
     {
       return  null ;
     }
   
    /**
     * 功能描述: 取得设备中的证书列表
     * @param: none
     * @return: List
     */
     public List listCerts()
     {
        // Holds at most two certificates, signing first and then encryption. A label read as null
        // is skipped. A parse failure stops adding, so the list may be short or empty but is never
        // null.
        List lstRet = new ArrayList();
		
        byte[] bytCert = gdcaPki.ReadLabel( "LAB_USERCERT_SIG", 7);
        byte[] bytCert1 = gdcaPki.ReadLabel( "LAB_USERCERT_ENC", 8);
        try {
           if(bytCert != null)
              lstRet.add(CertificateCoder.toCert(bytCert));
           if(bytCert1 != null)
              lstRet.add(CertificateCoder.toCert(bytCert1));
        }catch(Exception e){
          e.printStackTrace();
        }
        return lstRet;
    }

    /**
     * 功能描述: 取得设备中的证书名列表
     * @param: none
     * @return: List 能返回trustoid的List
     */
     public List listCertNames()
     {
        // Names keep listCerts order.
        List lstCert = this.listCerts();
        List lstRet = new ArrayList();

           for( int i=0; i<lstCert.size(); i++ ){
              X509Certificate cert =(X509Certificate)lstCert.get( i );
              lstRet.add( CertificateCoder.getTrustoid(cert ) );
           }
        return lstRet;
    }
   
    /**
     * 功能描述: 编码
     * @param value
     * @return: String
     */
     public String base64Encode( byte[] value ){
        return text( gdcaPki.Base64Encode( value ) );
     }

     /** A failed call leaves its code in the status; MgdcaLib catches it as GDCACryptoException. */
     private String text( byte[] value ){
        if( value == null ) throw new GDCACryptoException( gdcaPki.GetCurStatus() );
        return new String( value );
     }

    /**
     * 功能描述: 解码
     * @param value
     * @return: byte[]
     */
    public byte[] base64Decode( String value ){
       return gdcaPki.Base64Decode( value.getBytes() );
    }
}
