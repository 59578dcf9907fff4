package com.fenrinia.bluetooth43;

import android.util.Log;

/**
 * Phone-book applet API for the card type told by the reader. Each command is an APDU
 * CLA INS P1 P2 Lc data, sent like SimPhonesApi's through Transmit.
 */
public class SimPhones2Api {

	public final static String TAG = "SimPhones2Api";

	private SunwardtelClientService mBLEService = null;
	private final static int nAPPType = 3;	/** SIM_PHONES APPLET Type*/
	private final byte cardType;

	public SimPhones2Api(SunwardtelClientService ds, byte cardType) {
		mBLEService = ds;
		this.cardType = cardType;
	}

	private void sendFrame(byte[] sndbuf, int nCmdType) {
		try {
			int[] pindex = {0, 0, 0, 0, 0};
			mBLEService.Transmit(sndbuf, pindex, nAPPType, nCmdType);
		} catch (Exception EX) {
			Log.e(TAG, "Transmit failed", EX);
		}
	}

	/**
	 * Builds E8 ins p1 p2 Lc followed by the parts; a null part adds nothing.
	 */
	private static byte[] apdu(int ins, byte p1, byte p2, byte[]... parts) {
		int nLen = 0;
		for (byte[] part : parts)
			nLen += part == null ? 0 : part.length;
		byte[] sndbuf = new byte[nLen + 5];
		sndbuf[0] = (byte) 0xE8;
		sndbuf[1] = (byte) ins;
		sndbuf[2] = p1;
		sndbuf[3] = p2;
		sndbuf[4] = (byte) nLen;
		int off = 5;
		for (byte[] part : parts) {
			if (part == null)
				continue;
			System.arraycopy(part, 0, sndbuf, off, part.length);
			off += part.length;
		}
		return sndbuf;
	}

	/**
	 * Adds a number: name and number each follow their length byte, then the custom name.
	 */
	public boolean PhonesAdd(byte nameLen, byte numberLen, byte appointId, byte index,
			byte[] name, byte[] number, byte[] aas) {
		sendFrame(apdu(0x4C, appointId, index, new byte[]{nameLen}, name, new byte[]{numberLen}, number, aas), 1);
		return true;
	}

	public boolean PhonesRead(byte appointId, byte pageId, byte index) {
		sendFrame(apdu(0x4E, appointId, pageId, new byte[]{index}), 4);
		return true;
	}

	public boolean PhonesChange(byte appointId, byte idLen, byte index, byte[] data) {
		sendFrame(apdu(0x4A, appointId, index, new byte[]{idLen}, data), 3);
		return true;
	}

	public boolean PhonesDel(byte appointId, byte idLen, byte index, byte[] data) {
		sendFrame(apdu(0x48, appointId, index, new byte[]{idLen}, data), 2);
		return true;
	}

	/**
	 * Asks for the applet's class and instruction bytes for this card type.
	 */
	public void GetClaIns() {
		sendFrame(apdu(0x40, cardType, (byte) 0), 5);
	}

	public void GetCardId() {
		sendFrame(apdu(0x42, cardType, (byte) 0), 6);
	}
}
