/*
 * Opens the order details of a tapped external record. It shows a loading text and registers an
 * AuthorizeRecordItemListener built from this listener and the tapped position, then requests the
 * order by its orderid.
 */
package com.torritix.entranceguard_sh.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.torritix.entranceguard_sh.constant.DataGetter;
import com.torritix.entranceguard_sh.entity.AuthRecordItem;

class AuthorizeRecordOutsideItemClickListener implements
		AdapterView.OnItemClickListener {
	final AuthorizeRecordOutsideFragment fragment;

	AuthorizeRecordOutsideItemClickListener(
			AuthorizeRecordOutsideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.postMessage("正在查询预约信息");
		DataGetter.setListener(new AuthorizeRecordItemListener(this, position));
		// position - 1 maps the tapped row to recordList, so row 1 reads item 0.
		DataGetter.OrdergetOrderInfoByid(fragment.getActivity(),
				((AuthRecordItem) fragment.recordList.get(position - 1)).orderid);
	}
}
