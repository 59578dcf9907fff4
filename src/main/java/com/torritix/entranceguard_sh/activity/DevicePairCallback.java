/*
 * Turns the result of the pairing code check into a DeviceListHandler message. "9000" sends
 * message 2. Any other value sends message 3, with obj set to 62 when the code is "0x62" and to 0
 * otherwise; the handler shows these as a wrong code or a generic failure.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Message;

import com.mirotra.operator.base.BaseCallback;

/**
 * 设备配对回调
 */
class DevicePairCallback implements BaseCallback {
    //外部类对象引用
    final DevicePairClickListener clickListener;

    DevicePairCallback(DevicePairClickListener devicePairClickListener) {
        clickListener = devicePairClickListener;
    }

    @Override
    public void callback(String action, int timeout, String[] rtnApdu) {
        if (rtnApdu[0].equals("9000")) {
            clickListener.activity.conHandler.sendEmptyMessage(2);
        } else {
            Message msg = new Message();
            msg.what = 3;
            if (rtnApdu[0].equals("0x62")) {
                msg.obj = 62;
            } else {
                msg.obj = 0;
            }
            clickListener.activity.conHandler.sendMessage(msg);
        }
    }

}
