/*
 * Backs an expandable charge-detail list for TelChargeActivity. Groups come from titles, each a
 * DetailChargeGItem shown as name and price, with an arrow pointing down when expanded and right
 * otherwise. Every group reports zero children, so expanding a group shows no rows.
 */
package com.torritix.entranceguard_sh.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.activity.TelChargeActivity;
import com.torritix.entranceguard_sh.entity.DetailChargeGItem;

import java.util.List;

/**
 * 
 * 话费详情可伸缩列表适配器
 */
public class MyExpandableLvAdapter extends BaseExpandableListAdapter {
	private List titles;
	private List ctitles;
	TelChargeActivity activity;
	/**
	 * The activity is also the context used to inflate both row layouts.
	 */
	public MyExpandableLvAdapter(List titles, List ctitles,TelChargeActivity activity) {
		this.titles = titles;
		this.ctitles =  ctitles;
		this.activity = activity;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
	    MyExpandableLvChildHolder childHolder;
	    if (convertView == null) {
	    	 convertView = LayoutInflater.from(activity).inflate(R.layout.charge_lv_item_child, null);
	    	childHolder = new MyExpandableLvChildHolder(this);
	    	childHolder.titleView = (TextView) convertView.findViewById(R.id.child_name);
	    	childHolder.subtitleView = (TextView)convertView.findViewById(R.id.child_price);
	    	convertView.setTag(childHolder);
	    }else{
	    	childHolder = (MyExpandableLvChildHolder)convertView.getTag();
	    }
	    // The child label is a fixed string and does not depend on the positions or on ctitles.
	    childHolder.titleView.setText("基本套餐费2");
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Zero for every group, so the list never requests child views.
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return titles.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return titles.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Each group's id is its position, and hasStableIds reports those ids as stable.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
	   MyExpandableLvGroupHolder groupHolder;
	   if (convertView == null) {
		  convertView = LayoutInflater.from(activity).inflate(R.layout.charge_lv_item_group, null);
		  groupHolder = new MyExpandableLvGroupHolder(this);
		  groupHolder.nameView = (TextView) convertView.findViewById(R.id.name);
		  groupHolder.priceView = (TextView)convertView.findViewById(R.id.price);
		  groupHolder.arrowView = (ImageView)convertView.findViewById(R.id.arrow);
		  convertView.setTag(groupHolder);
	   }else{
		  groupHolder = (MyExpandableLvGroupHolder) convertView.getTag();
	   }
	   // Each element of titles must be a DetailChargeGItem; getName and getPrice supply the two
	   // texts.
	   groupHolder.nameView.setText(((DetailChargeGItem)(titles.get(groupPosition))).getName());
	   groupHolder.priceView.setText(((DetailChargeGItem)(titles.get(groupPosition))).getPrice());
	   // The arrow is reset to right first, so a recycled row from an expanded group does not keep
	   // the down arrow.
	   groupHolder.arrowView.setImageResource(R.drawable.arrow_right);
	   if(isExpanded){
		   groupHolder.arrowView.setImageResource(R.drawable.arrow_down);
	   }	  
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
