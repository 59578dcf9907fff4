/*
 * Opens the detail screen for a clicked offer in two steps. It shows a loading dialog and requests
 * that offer by its acID through DataGetter. The reply then goes to PerentialDetailListener, which
 * starts the detail activity.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.constant.DataGetter;
import com.torritix.entranceguard_sh.entity.PerentialInfo;

/**
 * ListView的列表点击事件
 */
class PerentialItemClickListener implements AdapterView.OnItemClickListener {
    final PerentialInfoActivity activity;

	PerentialItemClickListener(PerentialInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// Clicks are ignored while datas is null or empty.
		if(activity.datas != null && activity.datas.size() > 0){
			activity.showLoadingDialog(activity.getString(R.string.cach_loading));
			/**
			 * 这里联网拿一次数据,获取到详情连接
			 */
			DataGetter.setListener(new PerentialDetailListener(this));
			DataGetter.ActivitygetActivityByID(activity.getApplicationContext(), ((PerentialInfo) activity.datas.get(position)).acID);
		}
	}
}
