/*
 * Reacts to Bluetooth broadcasts for LoginActivity. A user-stop action turns the adapter back on
 * and shows the device dialog again. A disconnect or mode-change action closes the loading dialog.
 * Both checks run on every broadcast, and a null action matches neither.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenrinia.bluetooth43.GlobalConfig;
import com.fenrinia.bluetooth43.SunwardtelClientService;

class BluetoothStateReceiver2 extends BroadcastReceiver {
    final LoginActivity activity;

    BluetoothStateReceiver2(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        //蓝牙状态监听

        if (action != null && action.equals(GlobalConfig.ACTION_USER_STOPBLE)) {
            activity.simManager.bConn.mBtAdapter.enable();
            activity.dialog.show();
        }
        //断开蓝牙连接或切换模式时，关闭加载对话框
        if (action != null
                && ((action.equals(SunwardtelClientService.SUN_DISCONNECT_MSG)) || action.equals(GlobalConfig.ACTION_CHANGE_MODE))) {
            // The null and isShowing checks let this run before the loading dialog exists or after
            // it has already closed.
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        }
    }

}
