/*
 * Builds command frames for applet type 3 and passes each to a shared SunwardtelClientService
 * through one private sendFrame, which adds a command code that differs per public method (0 to
 * 6). Methods that take arguments first check lengths or ranges. If a check fails they return
 * false without sending anything. Otherwise they return true once the frame has been handed off.
 * The service must be supplied by the constructor or by setup before any command method runs.
 */
package com.fenrinia.bluetooth43;

import android.util.Log;

/**
 * SIM_PHON interface API
 */
public class SimPhonesApi {

    public final static String TAG = "SimPhonesApi";

    private SunwardtelClientService mBLEService=null;
	/**
	 * Passed with every frame, along with the command code, so Transmit can tell these frames
	 * apart from those of other applets (SimSunfareApi passes 2).
	 */
	private final static  int nAPPType = 3;	/** SIM_PHONES APPLET Type*/

/**
 * init Constructor
 *
 */
    public SimPhonesApi(SunwardtelClientService ds)
    {
    	mBLEService = ds;
    }
    private void sendFrame(byte[] sndbuf, int nCmdType)
    {
    	try
    	{
            // A five-element index array of zeros, passed unchanged to Transmit on every send.
            int[] pindex = {0, 0, 0, 0, 0};
            System.out.print("\n Send:" + BLECommon.bytesToHexString(sndbuf));
    		mBLEService.Transmit(sndbuf,pindex,nAPPType ,nCmdType);
    	}
		catch(Exception EX)
		{
			// Any exception from Transmit, including one caused by a null service, is logged and
			// swallowed here, so callers still return true.
			Log.e(TAG,"Transmit failed",EX);
		}
	}
/**
 *Obtain a random number
 *
 */
    public void CaUiccTeleGetRamdon()
    {
        // The payload is empty, so the command code 5 alone identifies the request.
        byte[] sndbuf = {};
        sendFrame(sndbuf,5);
    }
/**
 *Get cardID
 *
 */
    public void CaUiccTeleGetCardID()
    {
        byte[] sndbuf = {};
        // The payload is empty here as well, and command code 6 identifies the request.
        sendFrame(sndbuf,6);
    }
/**
 * release the privilege
 *
 */
    public boolean PhonePrivateSelect()
    {
        String pid = "";
        byte[] byPID = BLECommon.hexStringToBytes(pid);
        if(byPID ==null)
        {
        	return false;
        }
        // Only a 16-byte identifier fits the fixed 21-byte frame built below.
        if(byPID.length != 16)
        {
        	return false;
        }
        
        // The frame is 5 header bytes plus 16 identifier bytes, 21 in all; byte 4 holds the data
        // length 16.
        byte[] sndbuf = new byte[21];
        sndbuf[0] = (byte) 0xA0;
        sndbuf[1] = (byte) 0xA4;
        sndbuf[2] = (byte) 0x04;
        sndbuf[3] = (byte) 0x81;
        sndbuf[4] = (byte) 16;
        System.arraycopy(byPID, 0, sndbuf, 5, 16);
        sendFrame(sndbuf,0);
        return true;
    }
/**
 * Add Phones
 *
 * @param byType
 *             0：unauthenticated Pin    1：need authenticated
 * @param sbyCode
 *             Coded Information (128 bytes)
 * @param byIndex
 *             index (16 bytes)
 * @param sbyPin
 *             Authentication Pins (16 bytes, only used when byType is 1)
 */
	public boolean PhonesAdd(byte byType,byte[] sbyCode,byte[] byIndex,byte[] sbyPin)
	{
	    if(sbyCode==null)
	    {
	    	return false;
	    }
	    
	    if(sbyCode.length != 128)
	    {
	    	return false;
	    }
	    if(byIndex==null)
	    {
	    	return false;
	    }
	    if(byIndex.length != 16)
	    {
	    	return false;
	    }
	    
	    // The data is 128 code bytes plus 16 index bytes, 144 in all; type 1 appends a 16-byte
	    // PIN, giving 160. Any type other than 1 skips the PIN check and leaves the PIN out.
	    int nLen = 144;
	    if(byType == 0x01)
	    {
	    	if(sbyPin==null)
	    	{
	    		return false;
	    	}
	    	
		    if(sbyPin.length != 16)
		    {
		    	return false;
		    }
		    nLen = 160;
	    }
	    
		byte[]sndbuf = new byte[nLen + 5];
		sndbuf[0] = (byte) 0xe8;
		sndbuf[1] = 0x4C;
		sndbuf[2] = 0x00;
		sndbuf[3] = byType;            
		// Casting 160 to a byte keeps the bit pattern 0xA0, so a single length byte still holds
		// it.
		sndbuf[4] = (byte)nLen;
		
		System.arraycopy(sbyCode, 0, sndbuf, 5, 128);
		// The index starts at 133 = 5 + 128 and the PIN at 149 = 133 + 16, so the frame is 149
		// bytes, or 165 with a PIN.
		System.arraycopy(byIndex, 0, sndbuf, 133, 16);
		if(byType == 0x01)
		{
			System.arraycopy(sbyPin, 0, sndbuf, 149, 16);
		}
		
	    sendFrame(sndbuf,1);
	    return true;
	}
/**
 * return Phone
 * @param byIndex
 *             index ：0- 8
 *
 */
	public boolean PhonesRead(byte byIndex)
	{
	    // Java bytes are signed, so 0x80 to 0xFF are negative and fail this check together with 9
	    // to 127.
	    if ((byIndex >= 0x00) && (byIndex <= 0x08))
	    {
	        byte[] sndbuf ={byIndex};
	        sendFrame(sndbuf,4);
	    }
	    else
	    {
	        return false;
	    }
	    return true;
	}
/**
 * Del Phones
 *@param byIndex
 *             index ：0- 8
 */
	public boolean PhonesDel(byte byIndex)
	{
	    if((byIndex>=0x00)&&(byIndex<=0x08))
	    {
	        byte[] sndbuf ={byIndex};
	        sendFrame(sndbuf,2);
	    }
	    else
	    {
	        return false;
	    }
	    return true;
	}
/**
 *Operation Information
 *@param byType
 *             type ：0- 8
 */
	public boolean PhonesAction(byte byType)
	{
	    if ((byType >= 0x00) && (byType <= 0x08))
	    {
	        byte[] sndbuf = {byType};
	        sendFrame(sndbuf,3);
	    }
	    else
	    {
	        return false;
	    }
	    return true;
	}
/**
 *Set the BLE service
 */
	public void setup(SunwardtelClientService ds)
	{
		// Replaces the service that all later sendFrame calls use.
		mBLEService = ds;
	}
    
}
