/*
 * Handles the detail response for one tapped authorization record. On success it opens
 * AuthorizeConfirmActicity with that record's orderid and the raw detail string as extras. The
 * string "-2" is treated as failure and posts message 4 to the fragment's outsideHandler instead.
 */
package com.torritix.entranceguard_sh.fragment;

import android.content.Intent;

import com.torritix.entranceguard_sh.activity.AuthorizeConfirmActicity;
import com.torritix.entranceguard_sh.listener.DataBackListener;

/**
 * 授权记录详情数据的回调，成功后打开授权确认页面
 */
class AuthorizeRecordItemListener extends DataBackListener {

    final AuthorizeRecordOutsideItemClickListener itemClickListener;
    private final int position;

    AuthorizeRecordItemListener(AuthorizeRecordOutsideItemClickListener itemClickListener, int position) {
        this.itemClickListener = itemClickListener;
        this.position = position;
    }

    @Override
    public void receiveSuccess(String drwDetailStr) {
        itemClickListener.fragment.sendRefreshMessage();
        if ("-2".equals(drwDetailStr)) {
            itemClickListener.fragment.outsideHandler.sendEmptyMessage(4);
            return;
        }

        Intent intent = new Intent(itemClickListener.fragment.getActivity(), AuthorizeConfirmActicity.class);
        // The list index is position minus one, so a tap at position 1 reads recordList entry 0.
        intent.putExtra("orderid", itemClickListener.fragment.recordList.get(position - 1).orderid);
        intent.putExtra("data", drwDetailStr);

        itemClickListener.fragment.startActivity(intent);
    }
}
