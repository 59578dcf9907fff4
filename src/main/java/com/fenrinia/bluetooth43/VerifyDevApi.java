/*
 * Builds a device-verification command and sends it from a VerifyDevTransmitThread. The frame
 * holds two fixed header bytes, the encrypted-data length, 2 for secret or 1 for public, the
 * combined length, then the encrypted data and the 16-byte device info. For example, 8 encrypted
 * bytes give a 29-byte frame with byte 4 = 24. Returns false only for an encrypted length outside
 * 1–8 or device info not 16 bytes; otherwise it returns true without waiting for the send.
 */
package com.fenrinia.bluetooth43;

public class VerifyDevApi {

	private static final int TIME_WAIT = 300;
	SunwardtelClientService mBLEService = null;
	private static final int nAPPType = 0;
	public VerifyDevApi(SunwardtelClientService pSunwardtelClientService) {
		mBLEService = pSunwardtelClientService;
	}

	private void sendAsync(final byte[] byAPDU, final int nSW)
	{
		new VerifyDevTransmitThread(VerifyDevApi.this,byAPDU,nSW).start();
	}
	
	public boolean VerifyDevice(byte[] byEnCryData,byte[] byDeviceInfo,boolean blSecretOrPublic)
	{
		boolean returnStatus=true;
		int nEnCryData = byEnCryData.length;
		int nDeviceInfo = byDeviceInfo.length;
		if(nEnCryData>8||nEnCryData==0)
		{
			returnStatus=false;
		}
		else if(nDeviceInfo!=16)
		{
			returnStatus=false;
		}
		else
		{
			byte[] byData = new byte[nEnCryData+nDeviceInfo+5];
			byData[0] = -112;
			byData[1] = -24;
			byData[2] = (byte)nEnCryData;
			byData[3] = (byte) (blSecretOrPublic ? 2 : 1);   
			byData[4] = (byte) (nDeviceInfo+nEnCryData);
			System.arraycopy(byEnCryData, 0, byData, 5, nEnCryData);
			System.arraycopy(byDeviceInfo, 0, byData, 5+nEnCryData, nDeviceInfo);
			sendAsync(byData,0);
		}
		return returnStatus;
	}
}
