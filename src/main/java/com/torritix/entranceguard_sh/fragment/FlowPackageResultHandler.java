/*
 * Applies flow-package results on the main thread: -2 shows the data_upload_error string as a
 * toast, and 0 loads fList into the adapter via addWithClear. Codes other than -2 and 0 are
 * ignored here. Unlike the history handler, an empty list is passed on as it is, with no empty
 * state.
 */
package com.torritix.entranceguard_sh.fragment;

import android.os.Handler;
import android.os.Message;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.util.ToastUtil;

class FlowPackageResultHandler extends Handler {
    final FlowPackageFragment fragment;

    FlowPackageResultHandler(FlowPackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -2:
                ToastUtil.showShort(fragment.context, fragment.getString(R.string.data_upload_error));
                break;
            case 0:
                fragment.fAdapter.addWithClear(fragment.fList);
                break;
        }
    }
}
