/*
 * Applies flow-history results on the main thread. Message 0 shows the list state and loads fList
 * into the adapter when fList has entries, and the empty state otherwise. Message 4 shows the
 * empty state, and -2 shows the data_upload_error string as a toast.
 */
package com.torritix.entranceguard_sh.fragment;

import android.os.Handler;
import android.os.Message;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.util.ToastUtil;

class FlowHistoryResultHandler extends Handler {
    final FlowHistoryFragment fragment;

    FlowHistoryResultHandler(FlowHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // showState(1) runs before addWithClear, and the adapter receives the same list
                // object that the data listener filled.
                if (!fragment.fList.isEmpty() && fragment.fList.size() > 0) {
                    fragment.showState(1);
                    fragment.fAdapter.addWithClear(fragment.fList);
                } else {
                    fragment.showState(0);
                }
                break;
            case 4:
                fragment.showState(0);
                break;
            case -2:
                ToastUtil.showShort(fragment.context, fragment.getString(R.string.data_upload_error));
                break;
        }
    }
}
