/*
 * Adapter for the guard screen's three-group expandable list. Group titles are fixed; children for
 * groups 0 and 1 come from GuardActivity.companyGroups, indexed by group, while group 2 has no
 * children and answers null or zero in every child method. Each group or child view is inflated
 * fresh on each call, and group 1 rows carry a book button wired to a DepartmentClickListener that
 * opens the department's booking screen.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;

import java.util.HashMap;

class GuardExpandableAdapter extends BaseExpandableListAdapter {

	Context context;
	/**
	 * Order matters: index 2 is the authorize group that every child method treats as empty.
	 */
	String[] groupTitles ;
	GuardActivity activity;
	public GuardExpandableAdapter(GuardActivity a, Context c) {
		activity = a ;
		context = c;
		groupTitles = new String[] { "外访预约", "内访申请", "授权门禁" };
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// For groups 0 and 1 the element is a string map; group 2 yields null.
		return groupPosition == 2 ? null:activity.companyGroups.get(groupPosition).get(childPosition);
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return groupPosition == 2 ? 0 : childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Stays null for any group other than 0 or 1.
		View childView = null;
		switch (groupPosition) {
		case 0: {
			childView = LayoutInflater.from(context).inflate(
					R.layout.guard_outside_book_list_item, null);
			TextView tvName = (TextView) childView.findViewById(R.id.tvName);
			HashMap<String, String> hm = (HashMap<String, String>) activity.companyGroups.get(groupPosition).get(childPosition);
			// Group 0 rows show the map's companyname; group 1 rows below show todepartname.
			tvName.setText(hm.get("companyname"));
		}
			break;
		case 1: {
			childView = LayoutInflater.from(context).inflate(
					R.layout.guard_inside_list_item, null);
			TextView tvDepartmentName = (TextView) childView.findViewById(R.id.tvDepartmentName);
			Button btBook = (Button) childView.findViewById(R.id.btBook);
			HashMap<String, String> hm = (HashMap<String, String>) activity.companyGroups.get(groupPosition).get(childPosition);
			tvDepartmentName.setText(hm.get("todepartname"));
			// A new listener per row holds this adapter and the row's positions.
			btBook.setOnClickListener(new DepartmentClickListener(this, groupPosition, childPosition));
		}
			break;
		}
		
		return groupPosition == 2 ? null:childView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// companyGroups must hold a list for each of groups 0 and 1, or get throws.
		return groupPosition == 2 ? 0 : activity.companyGroups.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return groupTitles.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View groupView = LayoutInflater.from(context).inflate(
				R.layout.guard_group, null);

		ImageView imTipArrow = (ImageView) groupView
				.findViewById(R.id.imTipArrow);
		TextView tvGroupName = (TextView) groupView
				.findViewById(R.id.tvGroupName);
		tvGroupName.setText(getGroup(groupPosition).toString());
		// The arrow starts pointing right and turns down only when group 0 or 1 is expanded, so
		// group 2 never shows as open.
		imTipArrow.setImageResource(R.drawable.guard_arrow_right);
		if (groupPosition != 2 && isExpanded) {
			// 扩展视图
			imTipArrow.setImageResource(R.drawable.guard_arrow_down);
		}
		return groupView;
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
