/*
 * Opens the order details of a tapped internal record. It shows a loading text and registers a
 * detail listener bound to the tapped position, then requests the order by the record's orderid.
 */
package com.torritix.entranceguard_sh.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.torritix.entranceguard_sh.constant.DataGetter;
import com.torritix.entranceguard_sh.entity.AuthRecordItem;

class AuthorizeRecordInsideItemClickListener implements
		AdapterView.OnItemClickListener {
	final AuthorizeRecordInsideFragment fragment;

	AuthorizeRecordInsideItemClickListener(
			AuthorizeRecordInsideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.postMessage("正在查询预约信息");
		DataGetter.setListener(new AuthorizeRecordInsideItemDetailListener(this,
				position));
		// The tapped position is one more than the recordList index, so position 1 reads item 0.
		DataGetter.OrdergetOrderInfoByid(fragment.getActivity(),
				((AuthRecordItem) fragment.recordList.get(position - 1)).orderid);
	}
}
