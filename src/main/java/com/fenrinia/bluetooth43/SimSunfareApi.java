/*
 * Builds frames for applet type 2 and passes each to the shared SunwardtelClientService with a
 * command code that differs per method (0 to 7). SunfareAuth, SunfareCopy and SunfareModify
 * compute a 4-byte MAC through BLECommon.GetMacB. SunfareWrite and SunfareModify encrypt their
 * data. Byte 1 of the header picks the variant: 0x01 uses DES and a GetMacB argument of 0x00,
 * while 0x02 uses AES and 0x80. The random number and card ID passed to these methods are
 * presumably what SunfareGetRadom and SunfareGetCardID request. Their replies do not come back
 * through this class.
 */
package com.fenrinia.bluetooth43;

/**
 * SUNFARE interface API
 */
public class SimSunfareApi {
    public final static String TAG = "SunfareApi";

    private SunwardtelClientService mBLEService=null;
	private final static  int nAPPType = 2;		/** SUNFARE APPLET Type*/
	
	/**
	 * Spreads bits 0 to 6 of bt into entries 0 to 6, one bit per entry, and leaves entry 7 at 0.
	 * For example, bt = 0x05 gives {1,0,1,0,0,0,0,0}.
	 */
	public static byte[] ShowSectionVisit(byte bt){
		byte[] sbyAccess = new byte[8];
		sbyAccess[6] = (byte) (bt>>6 & 0x01);
		sbyAccess[5] = (byte) (bt>>5 & 0x01);
		sbyAccess[4] = (byte) (bt>>4 & 0x01);
		sbyAccess[3] = (byte) (bt>>3 & 0x01);
		sbyAccess[2] = (byte) (bt>>2 & 0x01);
		sbyAccess[1] = (byte) (bt>>1 & 0x01);
		sbyAccess[0] = (byte) (bt & 0x01);
		
		return sbyAccess;
	}
	
	/**
	 * init Constructor
	 * 
	 * @param ds
	 */
    public SimSunfareApi(SunwardtelClientService ds)
    {
    	mBLEService = ds;
    }
    
	/**
	 * Exceptions from Transmit only print a stack trace, so the public methods still return true.
	 */
	private void sendFrame(byte[] sndbuf, int nCmdType)
	{
		try
		{
			int[] pindex = {0,0,0,0,0};
			mBLEService.Transmit(sndbuf,pindex,nAPPType ,nCmdType);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * send apdu get random num
	 * @return boolean flag
	 */
    public boolean SunfareGetRadom()
    {
        byte[] sndbuf = {};
        sendFrame(sndbuf,6);
        return true;
    }

	/**
	 * send apdu get card id num
	 * @return boolean
	 */
    public boolean SunfareGetCardID()
    {
        byte[] sndbuf = {};
        sendFrame(sndbuf,7);
        return true;
    }

	/**
	 * send apdu select card
	 * @param sbyAID 16 byte AID
	 * @return boolean
	 */
      public boolean SunfareSelect(byte[] sbyAID)
      {
          if (sbyAID == null) {
              return false;
          }
          if (sbyAID.length != 16) {
              return false;
          }
          byte[]sndbuf = new byte[21];
          sndbuf[0] = (byte) 0xa0;
          sndbuf[1] = (byte) 0xa4;
          sndbuf[2] = (byte) 0x04;
          sndbuf[3] = (byte) 0x00;
          sndbuf[4] = (byte) 16;
          // The frame is 5 header bytes plus the 16-byte AID, 21 in all.
          System.arraycopy(sbyAID, 0, sndbuf, 5, 16);
          sendFrame(sndbuf,0);
          return true;
          
      }
	
	/**
	 * send apdu auth
	 * @param nSN SN
	 * @param sbyHead header
	 * @param sbyCardID card id
	 * @param sbyrNum	random num
	 * @param sbyKey	key
	 * @return boolean
	 */
    public boolean SunfareAuth(int nSN,byte[] sbyHead,byte[]sbyCardID,byte[] sbyrNum,byte[] sbyKey)
    {
        byte[] byAuthKey = null;

        byte[] byRnd = new byte[8];
        // Only the first 8 bytes of the random number go into the MAC, so sbyrNum must hold at
        // least 8 bytes.
        System.arraycopy(sbyrNum, 0, byRnd, 0, 8);
        
        try
        {
            // The MAC is taken over the card ID and the 8 random bytes with the key; only the last
            // GetMacB argument differs between the two header types.
            if (sbyHead[1] == (byte)0x01)
            {
                byAuthKey = BLECommon.GetMacB(sbyCardID, byRnd, 8, sbyKey, 0x00, 0x04);
            }
            else if (sbyHead[1] == (byte)0x02)
            {
                byAuthKey = BLECommon.GetMacB(sbyCardID, byRnd, 8, sbyKey, 0x80, 0x04);
            }
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        	return false;	
        }
          
        byte[]sndbuf = new byte[11];
        sndbuf[0] = (byte) 0x40;
        sndbuf[1] = (byte) 0x08;
        // nSN keeps only its low 8 bits in this byte.
        sndbuf[2] = (byte) nSN;
        sndbuf[3] = (byte) 0x00;
        // The length is 6, made of 2 header bytes and 4 MAC bytes, which copy in at offsets 5 and
        // 7; 5 + 6 = 11 bytes in total.
        sndbuf[4] = (byte) 6;
        System.arraycopy(sbyHead, 0, sndbuf, 5, 2);
        System.arraycopy(byAuthKey, 0, sndbuf, 7, 4);
        sendFrame(sndbuf,1);
        
        return true;
    }

	/**
	 * send apdu copy data
	 * @param nSN SN
	 * @param sbyMacKey mac input
	 * @param sbyHead header
	 * @param bySource source
	 * @param byTarget target
	 * @param sbyKey key
	 * @return boolean
	 */
    public boolean SunfareCopy(int nSN,byte[] sbyMacKey,byte[] sbyHead,byte bySource,byte byTarget,byte[] sbyKey)
    {
        byte[] byAuthKey = null;
        byte[] temp = new byte[4];
        // The MAC input is 4 bytes: the 2 header bytes, then the source byte, then the target
        // byte.
        System.arraycopy(sbyHead, 0, temp, 0, 2);
        temp[2] = bySource;
        temp[3] = byTarget;

        try
        {
            if (sbyHead[1] == (byte)0x01)
            {
                byAuthKey = BLECommon.GetMacB(sbyMacKey, temp, 4, sbyKey, 0x00, 0x04);
            }
            else if (sbyHead[1] == (byte)0x02)
            {
                byAuthKey = BLECommon.GetMacB(sbyMacKey, temp, 4, sbyKey, 0x80, 0x04);
            }
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        	return false;
        }

        // 5 header bytes plus 8 data bytes (4 input bytes and 4 MAC bytes) give 13.
        byte[] sndbuf = new byte[13];
        sndbuf[0] = (byte) 0x40;
        sndbuf[1] = (byte) 0x06;
        sndbuf[2] = (byte) nSN;
        sndbuf[3] = (byte) 0x00;
        sndbuf[4] = (byte) 8;
        System.arraycopy(temp, 0, sndbuf, 5, 4);
        System.arraycopy(byAuthKey, 0, sndbuf, 9, 4);
        sendFrame(sndbuf,4);

        return true;
    }

	/**
	 *send apdu read data
	 * @param nSN sn
	 * @param nP1 p1
	 * @param nP2 p2
	 * return boolean
	 */
	public boolean SunfareRead(int nSN,int nP1,int nP2)
    {
		// The read frame has no payload; nSN, nP1 and nP2 each keep only their low 8 bits.
		byte[] sndbuf = new byte[5];
        sndbuf[0] = 0x40;
        sndbuf[1] = 0x02;
        sndbuf[2] = (byte) nSN;
        sndbuf[3] = (byte) nP1;
        sndbuf[4] = (byte) nP2;
        sendFrame(sndbuf,2);
    	return true;
    }
	
	/**
	 * send apdu write data
	 * @param nSN
	 * @param nP1 p1
	 * @param sbyHead header
	 * @param sbyData data
	 * @param sbyKey key
	 * @return boolean
	 */
	public boolean SunfareWrite(int nSN,int nP1,byte[]sbyHead,byte[]sbyData,byte[] sbyKey)
	{
		boolean bRet = true;
		
		 /*数据Lc*/
        int nLc = sbyData.length;
        // The CRC is computed over the plaintext before encryption, and its bytes go through
        // Big2Small, of which the first two are sent.
        byte[] lCrc = BLECommon.Big2Small(0x00,0x02, BLECommon.Int2Bytes(BLECommon.getCRC16(sbyData, nLc)));
        
       try
       {
	        /*数据使用key算法加密*/
	        if (sbyHead[1] == (byte)0x01)
	        {
	            // sbyData is replaced by the ciphertext, but nLc still holds the plaintext length
	            // taken above.
	            sbyData = Des.Des_Encrypt(sbyData, sbyKey, 0x01);   
	        }
	        else if (sbyHead[1] == (byte)0x02)
	        {
	        	sbyData = Aes.encrypt(sbyData, sbyKey);
	        }
       }
       catch(Exception e)
       {
    	   e.printStackTrace();
    	   return false;
       }
       
        /*封装数据*/
       byte[]sndbuf = new byte[9 + nLc];
       sndbuf[0] = (byte) 0x40;
       sndbuf[1] = (byte) 0x04;
       sndbuf[2] = (byte) nSN;
       sndbuf[3] = (byte) nP1;
       // The length counts 2 header bytes, nLc data bytes and 2 CRC bytes. For 16 data bytes this
       // gives 20 and a 25-byte frame.
       sndbuf[4] = (byte) (nLc + 4);
       System.arraycopy(sbyHead, 0, sndbuf, 5, 2);
       System.arraycopy(sbyData, 0, sndbuf, 7, nLc);
       System.arraycopy(lCrc, 0, sndbuf, 7 + nLc, 2);
       sendFrame(sndbuf,3);
		
		return bRet ;
	}

	/**
	 * send apdu Modify data
	 * @param nSN
	 * @param sbyMacKey mac input
	 * @param sbyHead header
	 * @param sbyCardID cardid
	 * @param sbyRanom random
	 * @param sbyData data
	 * @param sbyKey key
	 * @return boolean
	 */
    public boolean SunfareModify(int nSN,byte[] sbyMacKey,byte[] sbyHead,byte[] sbyCardID,byte[] sbyRanom,byte[]sbyData, byte[] sbyKey)
    {
    	byte[]  byAuthKey = null;
        byte[] temp = new byte[34];
        
    	System.arraycopy(sbyHead, 0, temp, 0, 2);
    	System.arraycopy(sbyCardID, 0, temp, 2, 8);
    	System.arraycopy(sbyData, 0, temp, 2+8, 16);
    	// The MAC input is 2 header bytes, 8 card ID bytes, 16 data bytes and 8 random bytes; the
    	// random bytes sit at 34 - 8 = 26.
    	System.arraycopy(sbyRanom, 0, temp, 34 - 8, 8);

        try
        {
            if (sbyHead[1] == (byte)0x01)
            {
                byAuthKey = BLECommon.GetMacB(sbyMacKey, temp, 34, sbyKey, 0x00, 0x04);
            }
            else if (sbyHead[1] == (byte)0x02)
            {
                byAuthKey = BLECommon.GetMacB(sbyMacKey, temp, 34, sbyKey, 0x80, 0x04);
            }
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        	return false;
        }

        int len = 8 + 16 + 8;
        temp = new byte[len];
        System.arraycopy(sbyCardID, 0, temp, 0, 8);
    	System.arraycopy(sbyData, 0, temp, 8, 16);
    	// The encrypted body repeats the card ID, data and random bytes without the header: 8 + 16
    	// + 8 = 32 bytes.
    	System.arraycopy(sbyRanom, 0, temp, len - 8, 8);
        
        try
        {
            if (sbyHead[1] == (byte)0x01)
            {
                temp = Des.Des_Encrypt(temp, sbyKey, 0x01);
            }
            else if (sbyHead[1] == (byte)0x02)
            {
            	temp = Aes.encrypt(temp, sbyKey);
            }
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        	return false;
        }

        /*封装数据*/
        byte[] sndbuf = new byte[43];
        sndbuf[0] = (byte) 0x40;
        sndbuf[1] = (byte) 0x80;
        sndbuf[2] = (byte) nSN;
        sndbuf[3] = (byte) 0x00;
        // The length is 38: 2 header bytes, the 32-byte body and the 4-byte MAC, which starts at 7
        // + 32 = 39. With 5 header bytes the frame comes to 43.
        sndbuf[4] = (byte) 38;
        System.arraycopy(sbyHead, 0, sndbuf, 5, 2);
        System.arraycopy(temp, 0, sndbuf, 7, len);
        System.arraycopy(byAuthKey, 0, sndbuf, 7 + len, 4);
        sendFrame(sndbuf,5);
        
        return true;
    }  
    
}
