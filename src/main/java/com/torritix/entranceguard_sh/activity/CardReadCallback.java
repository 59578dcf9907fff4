/*
 * Handles the card reply read during login. On "9000" it stores ret[1] in sel_data, then stops the
 * task if that text reports a device disconnect, or otherwise keeps the first 16 characters as
 * cardId. Any other status stops the task, resets the link and sets command to 2.
 */
package com.torritix.entranceguard_sh.activity;

import com.mirotra.operator.base.BaseCallback;

class CardReadCallback implements BaseCallback {
    final LoginActivity activity;

    CardReadCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String origin, int command, String[] ret) {
        if ("9000".equals(ret[0])) {
            //截取返回数据
            activity.sel_data = ret[1];
            if (activity.sel_data.contains("设备断开")) {
                activity.simManager.stopTask();
            } else {
                //取返回值的前16位，即卡号
                activity.cardId = ret[1].substring(0, 16);
            }
        } else {
            activity.conTO.sendEmptyMessage(1);
            activity.conTO.sendEmptyMessage(6);
            activity.simManager.stopTask();
            activity.simManager.doTask(activity.simManager.getDisconnectResetTask());
            // Once command is 2, DialogTouchListener shows the device dialog again on the next
            // touch.
            activity.command = 2;
        }

    }
}
