/*
 * Handles the result of the connect-verify task that DeviceScanCallback starts. A first value of
 * "0" stops and resets the connection, then broadcasts the mode change that triggers a new scan.
 * Any other value runs the choose-sunfare task, whose second callback reports flash status.
 */
package com.mirotra.operator.manager.implement;

import android.content.Intent;
import android.util.Log;

import com.mirotra.operator.base.BaseCallback;
import com.fenrinia.bluetooth43.GlobalConfig;

import java.util.ArrayList;

class ConnectVerifyCallback implements BaseCallback {

        final DeviceScanCallback scanCallback;

        ConnectVerifyCallback(DeviceScanCallback scanCallback) {
            this.scanCallback = scanCallback;
        }

        @Override
        public void callback(String macAddress, int bLen, String[] val) {
            Log.i("msg", "绑定的回调");
            // "0".equals tolerates a null first value, which takes the else branch; val itself
            // must hold at least one element.
            if ("0".equals(val[0])) {
                scanCallback.manager.stopTask();
                scanCallback.manager.doTask(scanCallback.manager.getDisconnectResetTask());
                Log.i("msg", "异常断开1秒后重连");
                try {
                    // Waits one second on the calling thread before asking for a reconnect.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                scanCallback.manager.context.sendBroadcast(new Intent(GlobalConfig.ACTION_CHANGE_MODE));
            }else{
                ArrayList bcbs = new ArrayList();
                bcbs.add(new EmptyCallback(this));
                bcbs.add((new FlashStatusCallback(this)));
                scanCallback.manager.doTask(scanCallback.manager.getChooseSunfareTask(scanCallback.manager.context, bcbs));
            }
        }
    }
