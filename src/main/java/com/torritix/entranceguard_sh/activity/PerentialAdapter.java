/*
 * List adapter that shows the activity's datas list. Each row comes from item_perential_list and
 * shows an intro text, a detail text and a logo image loaded through the activity's imageLoader.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.entity.PerentialInfo;

class PerentialAdapter extends BaseAdapter{
    final PerentialInfoActivity activity;
	/**
	 * Reads activity.datas on every call, so the list shown is always the activity's current list.
	 */
	PerentialAdapter(PerentialInfoActivity activity) {
		this.activity = activity;
	}
	/**
	 * 获取对应位置对象
	 */
	public PerentialInfo getInfo(int p){
		// Casts the raw list element, so datas must hold only PerentialInfo objects; a position
		// outside the list throws.
		return (PerentialInfo) activity.datas.get(p);
	}
	
	@Override
	public int getCount() {
		return activity.datas.size();
	}

	@Override
	public Object getItem(int position) {
		return getInfo(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, not an id taken from the data.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already carries its holder as a tag, so only new rows are inflated.
		if(convertView == null){
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_perential_list, null);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The three views are looked up again even for recycled rows, so the holder is refreshed
		// on every call.
		holder.logo = (ImageView) convertView.findViewById(R.id.iv_logo);
		holder.intro = (TextView) convertView.findViewById(R.id.tv_intro);
		holder.detail = (TextView) convertView.findViewById(R.id.tv_detail);
		
		PerentialInfo info = (PerentialInfo) activity.datas.get(position);
		holder.intro.setText(info.intro);
		holder.detail.setText(info.detail);
		// The logo is fetched from info.logo with the activity's display options and is not tied
		// to this call's return.
		activity.imageLoader.displayImage(info.logo, holder.logo, activity.options);
		return convertView;
	}

}
