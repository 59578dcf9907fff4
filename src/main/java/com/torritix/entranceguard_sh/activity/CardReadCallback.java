package com.torritix.entranceguard_sh.activity;

import com.mirotra.operator.base.BaseCallback;

/**
 * Stores the card number. On failure it resets the link and sets command 2, so the next touch
 * reopens the device dialog.
 */
class CardReadCallback implements BaseCallback {
    final LoginActivity activityz;

    CardReadCallback(LoginActivity activity) {
        this.activityz = activity;
    }

    @Override
    public void callback(String origin, int command, String[] ret) {
        if ("9000".equals(ret[0])) {
            //截取返回数据
            activityz.sel_data = ret[1];
            // A 9000 reply can still carry a disconnect notice. Otherwise the reply needs at least
            // 16 characters, or substring throws.
            if (activityz.sel_data.contains("设备断开")) {
                activityz.simManager.stopTask();
            } else {
                //取返回值的前16位，即卡号
                activityz.cardId = ret[1].substring(0, 16);
            }
        } else {
            activityz.conTO.sendEmptyMessage(1);
            activityz.conTO.sendEmptyMessage(6);
            activityz.simManager.stopTask();
            activityz.simManager.doTask(activityz.simManager.getDisconnectResetTask());
            activityz.command = 2;
        }

    }
}
