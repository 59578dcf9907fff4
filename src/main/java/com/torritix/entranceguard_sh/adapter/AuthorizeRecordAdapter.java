/*
 * Binds a list of AuthRecordItem objects to authorization-record rows. A view holder kept in each
 * row's tag lets recycled rows skip findViewById. Each row shows order name, destination, date,
 * time and a colored status label chosen from the numeric status string. dataChange swaps in a new
 * list and redraws.
 */
package com.torritix.entranceguard_sh.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.entity.AuthRecordItem;

import java.util.List;

/**
 * 
 * 授权记录适配器
 */
public class AuthorizeRecordAdapter extends BaseAdapter {
	/**
	 * getView casts every element to AuthRecordItem, so the list must hold only that type.
	 */
	List records;// 授权记录
	Context context;

	public AuthorizeRecordAdapter(Context context, List records) {
		this.records = records;
		this.context = context;
	}
	
	/**
	 * Replaces the list reference, then notifies the list view so it recounts and rebinds every
	 * visible row.
	 */
	public void dataChange(List records){
		this.records = records;
		notifyDataSetChanged();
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

	@SuppressLint("SimpleDateFormat")
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {	
	    AuthorizeRecordHolder holder;
	    if (convertView == null) {
	    	// A holder is created only for a freshly inflated row and stored as its tag; recycled
	    	// rows read it back in the else branch.
	    	holder = new AuthorizeRecordHolder(this);
	    	convertView = LayoutInflater.from(context).inflate(R.layout.authorize_record_item, null);
	    	holder.orderNameView = (TextView)convertView.findViewById(R.id.ordername);
	    	holder.destinationView = (TextView)convertView.findViewById(R.id.destination);
	    	holder.statusView = (TextView)convertView.findViewById(R.id.status);
	    	holder.dateView = (TextView)convertView.findViewById(R.id.date);
	    	holder.timeView = (TextView)convertView.findViewById(R.id.time);
	    	holder.containerView = (LinearLayout)convertView.findViewById(R.id.record_item_container);
	    	convertView.setTag(holder);
	    }else{
	    	holder = (AuthorizeRecordHolder)convertView.getTag();
	    }
	    
	    // 最后一条记录隐藏该布局，重用的视图需恢复显示
	    if (records.size()-position==1) {
			// With 5 records, only position 4 gives 5 - 4 = 1 and hides its container; the else
			// branch restores it on reuse.
			holder.containerView.setVisibility(View.GONE);
		} else {
			holder.containerView.setVisibility(View.VISIBLE);
		}
	    
	    AuthRecordItem record = (AuthRecordItem)records.get(position);
	    holder.orderNameView.setText(record.ordername);
	    holder.destinationView.setText(record.destination);
	    // status must parse as an integer or parseInt throws NumberFormatException; codes other
	    // than 0 to 3 leave the text and color of a recycled row unchanged.
	    switch (Integer.parseInt(record.status)) {
	    	case 0:
	    		// Codes 0 and 1 share the top-bar color, while 2 and 3 are shown in red.
	    		holder.statusView.setTextColor(context.getResources().getColor(R.color.topbar_color));
	    		holder.statusView.setText("未授权");
	    		break;
			case 1:
				holder.statusView.setTextColor(context.getResources().getColor(R.color.topbar_color));
				holder.statusView.setText("已授权");
				break;
			case 2:
				holder.statusView.setTextColor(Color.RED);
				holder.statusView.setText("失效");
				break;
			case 3:
				holder.statusView.setTextColor(Color.RED);
				holder.statusView.setText("未通过授权");
				break;
		}
	    holder.dateView.setText(record.date);
	    holder.timeView.setText(record.time);
		return convertView;
	}
}
