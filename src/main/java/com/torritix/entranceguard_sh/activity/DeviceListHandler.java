/*
 * Runs the pairing flow's UI steps on the main thread for the device list screen, keyed by message
 * code. Code 1 asks for the pairing code. Code 2 returns the chosen device's address and code to
 * the caller and closes the screen. Codes 3 and 4 reset the link so the user can choose again, and
 * code 10 reports a timeout. Every code first dismisses loadingDialog.
 */
package com.torritix.entranceguard_sh.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class DeviceListHandler extends Handler {
    //外部类对象引用
    final DeviceListActivity activity;

    DeviceListHandler(DeviceListActivity deviceListActivity) {
        activity = deviceListActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // 弹出输入配对码的窗口
                activity.loadingDialog.dismiss();
                activity.showPairDialog(activity.position);
                break;
            case 2:// 配对成功
                activity.loadingDialog.dismiss();
                Bundle b = new Bundle();
                // activity.position must still point at the tapped device. Its address goes under
                // EXTRA_DEVICE and the typed code under pair_key, both in the result Intent with
                // RESULT_OK.
                b.putString(BluetoothDevice.EXTRA_DEVICE, activity.deviceList.get(activity.position)
                        .getAddress());
                b.putString("pair_key", activity.et_pair_pw.getText().toString());
                Intent result = new Intent();
                result.putExtras(b);
                activity.setResult(Activity.RESULT_OK, result);
                Toast.makeText(activity, "CA-SIM配对成功", Toast.LENGTH_SHORT).show();
                activity.dialog.dismiss();
                activity.finish();
                break;
            case 3:
                activity.loadingDialog.dismiss();
                activity.dialog.dismiss();
                // msg.obj is the Integer set by DevicePairCallback, so toString gives "62" for
                // that case; any other value shows the generic failure.
                if (msg.obj.toString().equals("62")) {
                    Toast.makeText(activity, "配对密码错误", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "配对失败", Toast.LENGTH_SHORT).show();
                }
                // After a failure, the link is reset, scanning restarts, and the hidden window is
                // shown again so another device can be picked.
                activity.simManager.doTask(activity.simManager.getDisconnectResetTask());
                activity.scanDevices(true);
                activity.getWindow().getDecorView().setVisibility(View.VISIBLE);
                break;
            case 4:
                activity.loadingDialog.dismiss();
                activity.simManager.doTask(activity.simManager.getDisconnectResetTask());
                activity.getWindow().getDecorView().setVisibility(View.VISIBLE);
                Toast.makeText(activity, "发送指令失败，请重新选择蓝牙", Toast.LENGTH_LONG).show();
                // Unlike code 3, this code checks the pair dialog first, since it may be null or
                // already closed here.
                if (activity.dialog != null && activity.dialog.isShowing()) {
                    activity.dialog.dismiss();
                }
                break;
            case 10:
                activity.loadingDialog.dismiss();
                Toast.makeText(activity, "连接超时", Toast.LENGTH_LONG).show();
                activity.getWindow().getDecorView().setVisibility(View.VISIBLE);
                break;
        }
    }
}
