/*
 * Holds the name TextView and the four status-count TextViews of one inflated child row, so
 * getChildView can reuse them through the view's tag.
 */
package com.torritix.entranceguard_sh.activity;

import android.widget.TextView;

class ChildViewHolder {

	final DepartmentExpandableAdapter adapter;
	TextView nameText;
	TextView status1Text;
	TextView status2Text;
	TextView status3Text;
	TextView status4Text;

	ChildViewHolder(DepartmentExpandableAdapter adapter) {
		this.adapter = adapter;
	}
}
