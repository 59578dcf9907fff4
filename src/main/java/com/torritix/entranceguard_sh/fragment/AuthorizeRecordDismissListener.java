/*
 * Dismiss listener for the authorization-record loading dialog: whenever the dialog closes, for
 * any reason, it calls the static DataGetter.interrupt(), and the stored fragment reference is
 * never read.
 */
package com.torritix.entranceguard_sh.fragment;

import android.content.DialogInterface;

import com.torritix.entranceguard_sh.constant.DataGetter;

/**
 * 加载转圈圈的取消动作
 */
class AuthorizeRecordDismissListener implements DialogInterface.OnDismissListener {
    final AuthorizeRecordOutsideFragment fragment;

    AuthorizeRecordDismissListener(AuthorizeRecordOutsideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DataGetter.interrupt();
    }
}
