/*
 * Shows the outcome after a payment's rest-times query. Message 0 parses activity.resttime, builds
 * the result dialogs and shows either success or failure; message -2 shows the timeout toast.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.util.ToastUtil;

class FlowResultHandler extends Handler {
    //外部类对象引用
    final FlowDetailActivity activity;

    FlowResultHandler(FlowDetailActivity flowDetailActivity) {
        activity = flowDetailActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                //已查询流量信息,如果剩余流量大小合适则弹出成功提示，否则失败提示
                int resttime = -1;
                if (!TextUtils.isEmpty(activity.resttime)) {
                    // A non-numeric string throws NumberFormatException here. A null or empty
                    // value keeps -1, which selects the fail dialog, while "0" counts as success.
                    resttime = Integer.valueOf(activity.resttime);
                }
                // Both result dialogs are built before either one is shown.
                activity.initPayResultDialogs();
                if (resttime >= 0) {
                    activity.paySuccessDialog.show();
                } else {
                    activity.payFailDialog.show();
                }
                break;
            case -2:
                ToastUtil.showShort(activity.context, activity.getString(R.string.toast_message_request_timeout_failed));
                break;
        }
    }
}
