/*
 * Sends a device verification request built from a string given at construction and the bytes of
 * BLECommon.getUUID().
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BLECommon;
import com.fenrinia.bluetooth43.BluetoothConnection;

/**
 * 发送设备验证信息
 *
 * @ClassName: VerifyDeviceStep2
 */
class VerifyDeviceStep2 implements BaseStep {
    private final String str1;
    private final BluetoothConnection bConn;

    VerifyDeviceStep2(String str1, BluetoothConnection bConnection) {
        this.str1 = str1;
        this.bConn = bConnection;
    }

    @Override
    public void doStep() {
        // str1 goes through toHexString and then hexStringToBytes before it is sent. The third
        // argument to VerifyDevice is always true.
        byte[] imei = BLECommon.hexStringToBytes(BLECommon.toHexString((str1)));
        byte[] mac = BLECommon.hexStringToBytes(BLECommon.getUUID());
        bConn.verifyAPI.VerifyDevice(imei, mac, true);
    }

}
