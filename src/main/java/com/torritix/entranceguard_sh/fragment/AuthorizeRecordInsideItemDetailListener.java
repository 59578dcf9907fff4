/*
 * Handles the reply to an order-detail request for one tapped internal record. The reply "-2"
 * becomes network-error code 4 on the fragment's handler. Any other reply is passed unparsed as
 * the "data" extra to AuthorizeConfirmActicity, together with the record's orderid.
 */
package com.torritix.entranceguard_sh.fragment;

import android.content.Intent;

import com.torritix.entranceguard_sh.activity.AuthorizeConfirmActicity;
import com.torritix.entranceguard_sh.entity.AuthRecordItem;
import com.torritix.entranceguard_sh.listener.DataBackListener;

class AuthorizeRecordInsideItemDetailListener extends
		DataBackListener {
	final AuthorizeRecordInsideItemClickListener itemListener;
	private final int position;

	AuthorizeRecordInsideItemDetailListener(
			AuthorizeRecordInsideItemClickListener itemListener, int position) {
		this.itemListener = itemListener;
		this.position = position;

	}

	@Override
	public void receiveSuccess(String result) {
		itemListener.fragment.sendRefreshMessage();
		if ("-2".equals(result)) {
			itemListener.fragment.aHandler.sendEmptyMessage(4);
		} else {
			Intent intent = new Intent(itemListener.fragment.getActivity(),
					AuthorizeConfirmActicity.class);
			intent.putExtra("data", result);
			// The orderid is read from recordList when the reply arrives, at index position - 1,
			// not when the item was tapped.
			intent.putExtra("orderid",
					((AuthRecordItem) itemListener.fragment.recordList.get(position - 1)).orderid);
			itemListener.fragment.startActivity(intent);
		}
	}
}
