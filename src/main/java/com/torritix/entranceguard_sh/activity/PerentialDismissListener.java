/*
 * Attached to the offers loading dialog, it calls DataGetter.interrupt() whenever that dialog is
 * dismissed, so closing it also asks the pending data request to stop.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

import com.torritix.entranceguard_sh.constant.DataGetter;

/**
 * 对话框销毁时打断数据的获取
 */
class PerentialDismissListener implements DialogInterface.OnDismissListener {
    final PerentialInfoActivity activity;

	PerentialDismissListener(PerentialInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		DataGetter.interrupt();
	}
}
