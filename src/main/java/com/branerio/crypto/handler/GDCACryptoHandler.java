package com.branerio.crypto.handler;

import com.branerio.crypto.exception.GDCACryptoException;

import java.security.cert.X509Certificate;
import java.util.List;

/** 
 * 功能描述: 定义加密库操作接口
 */
public interface GDCACryptoHandler {
       
   /** 
    * 功能描述: 取得用户证书 
    * @param trustOID
    * @param usage 用途(0=签名证书;1加密证书)
    * @return: X509Certificate
    */ 
    public X509Certificate getCertificate(String trustOID, int usage );
	
    /**
	 * 功能描述: 对证书并且验证
	 * @param cert
	 * @param trustOID
	 * @return: boolean
	 */
    public boolean verifyCert(String cert, String trustOID);	 

    /**
	 * 功能描述: 验证应用信息 
	 * @param appInfo
	 * @param trustOID
	 * @return: boolean
	 */	
    public boolean verifyAppInfo(String appInfo, String trustOID);
   
    /** 
	* 功能描述: 哈希数据 
	* @param buffer
	* @param method
	* @return: String
	*/
    public String hashData( byte[] buffer, int method );
   
    /**
	 * 功能描述: 对称加密 
	 * @param src
	 * @param key
	 * @param method
	 * @return: byte[]
	 */
    public byte[] symmetricEncrypt( byte[] src, byte[] key, int method );	 

    /**
	 * 功能描述: 对称解密
	 * @param cipher
	 * @param key
	 * @param method
	 * @return: byte[]
	 */
    public byte[] symmetricDecrypt( byte[] cipher, byte[] key, int method );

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
    public boolean verifySign( byte[] buffer, byte[] sign, X509Certificate cert, int method, int flag ) throws GDCACryptoException;

	/**
	 * 功能描述: 进行PKCS7签名
	 * @param buffer
	 * @param trustOID
	 * @param pin
	 * @return: byte[]
	 */
    public byte[] sign( byte[] buffer, String trustOID, String pin, int method, int flag );
   
    /**
	 * 功能描述: 进行PKCS7加解密
	 * @param cert 接收方证书
	 * @param method 算法
	 * @param buffer
	 * @return: byte[]
	 */
    public byte[] PKCS7Seal(X509Certificate cert, int method, byte[] buffer );
	
    /** 
	 * 功能描述: 进行PKCS7加解密
     * @param buffer
     * @param trustOID
     * @param pin
	 * @return: byte[]
	 */
    public byte[] PKCS7Open( byte[] buffer, String trustOID, String pin );	
	 
    /**
	 * 功能描述: 产生随机数
	 * @param len
	 * @return: byte[]
	 */
    public byte[] genRandom( int len );
	 
    /**
	 * 功能描述: 取得操作状态
	 * @param: none
	 * @return: int
	 */
	public int getStatus();
	
    /** 
	 * 功能描述: 进行登录
     * 
     * @param PIN
	 * @return: void
	 */
    public void login( String PIN );
   
    /**
	 * 功能描述: 验证PIN是否正确
	 * @param PIN
	 * @return: boolean
	 */
    public boolean checkPIN( String PIN );
	
	 /**
	 * 功能描述: 修改PIN
	 * @param oldPIN
	 * @param newPIN
	 * @return: void
	 */
    public void changePIN( String oldPIN, String newPIN );
   
    /**
	 * 功能描述: 将证书导入设备
     *
	 * @param trustOID 证书名
     * @param PIN
     * @param prvKey 私钥的PKCS8格式
	 * @return: byte[]
	 */
    public byte[] importCert(  String trustOID, String PIN, String prvKey );
	
	/**
	 * 功能描述: 将证书从设备中清除
	 * @param trustOID 证书名
     * @param PIN 
	 * @return: String
	 */
    public String clearCert(  String trustOID, String PIN  );
   
    /**
	 * 功能描述: 取得设备中的证书列表
	 * @param: none
	 * @return: List
	 */
    public List listCerts();
   
    /**
	 * 功能描述: 取得设备中的证书名列表
	 * @param: none
	 * @return: List 能返回trustoid的List
	 */
    public List listCertNames();
   
    /**
	 * 功能描述: 编码
	 * @param value
	 * @return: String
	 */
    public String base64Encode( byte[] value );
   
    /**
	 * 功能描述: 解码
	 * @param value
	 * @return: byte[]
	 */
    public byte[] base64Decode( String value );
}
