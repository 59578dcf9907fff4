/*
 * Handles the server reply to an authorization request. It closes the dialog first, then sends
 * message 3 for a "-2" reply without parsing, or parses the order info and sends message 4.
 */
package com.torritix.entranceguard_sh.activity;

import com.torritix.entranceguard_sh.listener.DataBackListener;

class AuthorizeResultListener extends DataBackListener {
    //外部类对象引用
    final AuthorizeConfirmActicity activity;

    AuthorizeResultListener(AuthorizeConfirmActicity authorizeConfirmActicity) {
        activity = authorizeConfirmActicity;
    }

    @Override
    public void receiveSuccess(String result) {
        activity.dismissDialog();
        if ("-2".equals(result)) {
            activity.dialogHandler.sendEmptyMessage(3);
        } else {
            activity.parseOrderInfo(result);
            activity.dialogHandler.sendEmptyMessage(4);
        }
    }
}
