/*
 * Binds a list of HashMaps to department-detail rows. The date, staffname and time values of each
 * map go into three text views held in a per-row holder.
 */
package com.torritix.entranceguard_sh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * 部门详细信息适配器
 */
public class DepartmentDetailsAdapter extends BaseAdapter {
	Context context;
	/**
	 * Each element must be a HashMap whose date, staffname and time values are CharSequence; a
	 * missing key gives null, which the text view shows as empty.
	 */
	List data;
	
	public DepartmentDetailsAdapter(Context context, List data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DepartmentDetailsHolder holder;
		// New rows are inflated and tagged with their holder; recycled rows get it back from the
		// tag.
		if (convertView == null) {
			holder = new DepartmentDetailsHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.department_details_item, null);
			holder.dateView = (TextView)convertView.findViewById(R.id.detail_date);
			holder.staffNameView = (TextView)convertView.findViewById(R.id.staffname);
			holder.timeView = (TextView)convertView.findViewById(R.id.detail_time);
			convertView.setTag(holder);
		}else{
			holder = (DepartmentDetailsHolder) convertView.getTag();
		}
		// The map is fetched again by position for each field; a value of another type throws
		// ClassCastException at the cast.
		holder.dateView.setText((CharSequence)((HashMap)data.get(position)).get("date"));
		holder.staffNameView.setText((CharSequence)((HashMap)data.get(position)).get("staffname"));
		holder.timeView.setText((CharSequence)((HashMap)data.get(position)).get("time"));
		return convertView;
	}
}
