/*
 * Binds booking records, each a HashMap with string destination and status values, to rows with a
 * destination label and a status button. The status string sets label and color: "0" waiting, "1"
 * available, "3" refused, anything else expired.
 */
package com.torritix.entranceguard_sh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * 我的预约记录列表适配器
 */
public class MyBookRecordAdapter extends BaseAdapter {
	List records;
	Context context;
	public MyBookRecordAdapter(Context context, List records) {
		this.records = records;
		this.context = context;
	}

	@Override
	public int getCount() {
		return records.size();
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

		MyBookRecordHolder holder;
		// New rows are inflated and tagged with their holder; recycled rows reuse the tagged one.
		if (convertView == null) {
			holder = new MyBookRecordHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.book_record_item, null);
			holder.destinationView = (TextView)convertView.findViewById(R.id.destination_name);
			holder.statusButton = (Button)convertView.findViewById(R.id.status_btn);
			convertView.setTag(holder);
		}else{
			holder = (MyBookRecordHolder) convertView.getTag();
		}
		
		// Both values are cast to String, so the map must store them as strings.
		String destination = (String) ((HashMap)records.get(position)).get("destination");
		String status = (String) ((HashMap)records.get(position)).get("status");
		holder.destinationView.setText(destination);
		// White is set first so that status "0", which sets no color of its own, never keeps the
		// color of a recycled row.
		holder.statusButton.setTextColor(context.getResources().getColor(R.color.white));
		// A missing status key gives null and equals then throws NullPointerException.
		if (status.equals("0")) {
			holder.statusButton.setText("等待授权");
		}else if (status.equals("1")) {
			holder.statusButton.setText("可用");
			holder.statusButton.setTextColor(context.getResources().getColor(R.color.status_available));
		}else if(status.equals("3")){
			holder.statusButton.setText("已拒绝");
			holder.statusButton.setTextColor(context.getResources().getColor(R.color.topbar));
		}else{
			holder.statusButton.setText("失效");
			holder.statusButton.setTextColor(context.getResources().getColor(R.color.topbar));	
		}
		return convertView;
	}
}
