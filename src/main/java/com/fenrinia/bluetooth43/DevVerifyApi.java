/*
 * Builds a verification command for the Bluetooth device and sends it on a background
 * DevVerifyTransmitThread. VerifyDevice reads the SIM's ICCID or IMSI, encodes it together with a
 * newly generated UUID, and saves both plus the verify type in the "device_info" preferences. The
 * connect, disconnect and clear calls reload those saved values and change only the mode bytes, so
 * they depend on an earlier VerifyDevice. Each public method catches and prints its own
 * exceptions, so none of them reports failure to the caller.
 */
package com.fenrinia.bluetooth43;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

public class DevVerifyApi {
    SunwardtelClientService mBLEService = null;
    private BluetoothDevice mDevice = null;
    private Context mContext = null;
    private static final int TIME_WAIT = 300;
    private static final int nAPPType = 0;

    private SharedPreferences DeviceInfo;

    public  DevVerifyApi(SunwardtelClientService service,BluetoothDevice device,Context context) {
        mBLEService = service;
        mDevice = device;
        mContext = context;
    }


    /**
     * **************************************************************************
     *
     * @param nVerifyStatus types
     *                      0= UUID和ICCID交互
     *                      1= 设备连接
     *                      2= 设备断开
     *                      3= 清除UUID和ICCID
     * @param sICCID        ICCID used when nVerifyStatus is 0
     * @param sIMSI         IMSI used when the ICCID is shorter than 20 characters
     * ************************************************************************
     */
    private void buildVerifyPacket(int nVerifyStatus, String sICCID, String sIMSI) {
        // Layout of byteAPDU: bytes 0–1 are fixed, bytes 2–3 are the mode, byte 4 is the body
        // length, then the UUID bytes and the verify data bytes.
        int nDataLen = 0, nUUIDLen = 0;
        byte[] byteAPDU = null;
        byte[] byteVerifyData = null;
        byte[] byteUUID = null;
        String sUUID = "";
        String sVerifyData = "";

        // Preferences are reopened on each call. Status 0 writes the values that statuses 1–3 read
        // back.
        DeviceInfo = mContext.getSharedPreferences("device_info",
                Context.MODE_PRIVATE);

        switch (nVerifyStatus) {
            case 0:// sUUID和ICCID交互
                // A new UUID is generated and saved on every status 0, replacing the previous one.
                sUUID = BLECommon.getUUID();
                DeviceInfo.edit().putString("uuid", sUUID).commit();
                byteUUID = BLECommon.hexStringToBytes(sUUID);
                nUUIDLen = byteUUID.length;

                int nType = 0;
                // An ICCID that is missing or shorter than 20 chars switches to type 1, and "809"
                // plus the IMSI becomes the data instead.
                if (sICCID == null || sICCID.length() < 20) {
                    nType = 1;
                    sICCID = "809" + sIMSI;
                }

                byteVerifyData = BLECommon.hexStringToBytes(sICCID);
                nDataLen = byteVerifyData.length;

                // Every data byte is passed through BLECommon.ReverseByte before it is stored and
                // sent.
                for (int i = 0; i < nDataLen; i++) {
                    byteVerifyData[i] = BLECommon
                            .ReverseByte(byteVerifyData[i]);
                }

                sVerifyData = BLECommon.bytesToHexString(byteVerifyData);
                DeviceInfo.edit().putString("verifyData", sVerifyData).commit();
                DeviceInfo.edit().putInt("verifyType", nType).commit();

                // Five header bytes plus the body.
                byteAPDU = new byte[5 + nUUIDLen + nDataLen];

                // Byte 2 records the source of the data, 0x01 for ICCID and 0x02 for IMSI.
                // Statuses 1 and 2 repeat this using the saved type.
                if (nType == 0)// ICCID方式
                {
                    byteAPDU[2] = (byte) 0x01;
                    byteAPDU[3] = (byte) 0x00;
                } else {
                    byteAPDU[2] = (byte) 0x02;
                    byteAPDU[3] = (byte) 0x00;
                }
                break;
            case 1:// 设备连接
                // Reuses the UUID and data saved by status 0 instead of generating new ones.
                sUUID = DeviceInfo.getString("uuid", "");
                sVerifyData = DeviceInfo.getString("verifyData", "");
                int nVerifyType = DeviceInfo.getInt("verifyType", 0);

                byteUUID = BLECommon.hexStringToBytes(sUUID);
                byteVerifyData = BLECommon.hexStringToBytes(sVerifyData);

                nUUIDLen = byteUUID.length;
                nDataLen = byteVerifyData.length;

                byteAPDU = new byte[5 + nUUIDLen + nDataLen];

                if (nVerifyType == 0)// ICCID方式
                {
                    byteAPDU[2] = (byte) 0x01;
                    byteAPDU[3] = (byte) 0x00;
                } else {
                    byteAPDU[2] = (byte) 0x02;
                    byteAPDU[3] = (byte) 0x00;
                }
                break;
            case 2:// 设备断开
                sUUID = DeviceInfo.getString("uuid", "");
                sVerifyData = DeviceInfo.getString("verifyData", "");
                int nType_ = DeviceInfo.getInt("verifyType", 0);

                byteUUID = BLECommon.hexStringToBytes(sUUID);
                byteVerifyData = BLECommon.hexStringToBytes(sVerifyData);

                nUUIDLen = byteUUID.length;
                nDataLen = byteVerifyData.length;

                // Same as status 1 except byte 3 is 0x01 instead of 0x00.
                byteAPDU = new byte[5 + nUUIDLen + nDataLen];

                if (nType_ == 0)// ICCID方式
                {
                    byteAPDU[2] = (byte) 0x01;
                    byteAPDU[3] = (byte) 0x01;
                } else {
                    byteAPDU[2] = (byte) 0x02;
                    byteAPDU[3] = (byte) 0x01;
                }
                break;
            case 3:// 清除ICCID和UUID
                sUUID = DeviceInfo.getString("uuid", "");
                sVerifyData = DeviceInfo.getString("verifyData", "");
                nType_ = DeviceInfo.getInt("verifyType", 0);

                byteUUID = BLECommon.hexStringToBytes(sUUID);
                byteVerifyData = BLECommon.hexStringToBytes(sVerifyData);

                nUUIDLen = byteUUID.length;
                nDataLen = byteVerifyData.length;

                // The mode is 0x00 0x03 whatever the saved type.
                byteAPDU = new byte[5 + nUUIDLen + nDataLen];

                byteAPDU[2] = (byte) 0x00;
                byteAPDU[3] = (byte) 0x03;
                break;
        }

        System.out.println("uuid:" + sUUID + "_Data:" + sVerifyData);

        // Any status outside 0–3 leaves both arrays null, so this throws NullPointerException,
        // which the public callers catch.
        System.arraycopy(byteUUID, 0, byteAPDU, 5, nUUIDLen);
        System.arraycopy(byteVerifyData, 0, byteAPDU, 5 + nUUIDLen,
                nDataLen);

        byteAPDU[0] = (byte) 0x90;
        byteAPDU[1] = (byte) 0xE7;
        // The cast keeps only the low 8 bits. For example, a 16-byte UUID with 10 data bytes gives
        // 26 here and a 31-byte command.
        byteAPDU[4] = (byte) (nDataLen + nUUIDLen);

        sendInBackground(byteAPDU, nVerifyStatus);
    }

    /**
     * Every call starts a separate thread, so two quick calls can transmit in either order.
     */
    private void sendInBackground(byte[] cmd, int nVerifyStatus) {
        Thread thread = new DevVerifyTransmitThread(this, cmd, nVerifyStatus);

        thread.start();
    }

    /**
     * Sends mode 00 03 with the stored UUID and data.
     */
    public void ClearSIMUUID() {
        try {
            buildVerifyPacket(3, "", "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void ComConnDevice() {
        try {
            buildVerifyPacket(1, "", "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void DisConnectDevice() {
        try {
            buildVerifyPacket(2, "", "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A SecurityException from TelephonyManager, or any other failure, is caught and printed, so
     * no command is sent.
     */
    public void VerifyDevice() {
        try {
            TelephonyManager tm = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);

            String szICCID = tm.getSimSerialNumber();
            String szIMSI = tm.getSubscriberId();

            System.out.println("ICCID:" + szICCID + "\n_IMSI:" + szIMSI);

            // Fall back to fixed values when neither ICCID nor IMSI is readable
            if ((szICCID == null || szICCID.length() == 0)
                    && (szIMSI == null || szIMSI.length() == 0)) {
                // The fixed values are used only when both the ICCID and the IMSI are missing or
                // empty.
                szICCID = "02311150019123112177";
                szIMSI = "460991234567890";

            }

            buildVerifyPacket(0, szICCID, szIMSI);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
