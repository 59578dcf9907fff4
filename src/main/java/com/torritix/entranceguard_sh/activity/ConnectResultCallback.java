/*
 * Handles the result of connecting to the saved device. "0" stops the task, queues a
 * disconnect-reset, waits one second and calls connectSavedDevice again. Any other result starts
 * the login.
 */
package com.torritix.entranceguard_sh.activity;

import com.mirotra.operator.base.BaseCallback;

class ConnectResultCallback implements BaseCallback {
    final LoginActivity loginActivity;

    ConnectResultCallback(LoginActivity loginActivity) {
        this.loginActivity=loginActivity;
    }

    @Override
    public void callback(String origin, int command, String[] ret) {
        if ("0".equals(ret[0])) {
            //停止连接线程
            loginActivity.simManager.stopTask();
            //断开与蓝牙模块的连接
            loginActivity.simManager.doTask(loginActivity.simManager.getDisconnectResetTask());
            //让当前线程睡眠一秒，这样其他线程就可以先执行了
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Each "0" result repeats this cycle, and nothing here limits the number of retries.
            loginActivity.connectSavedDevice();
        } else {
            loginActivity.startLogin();
        }
    }
}
