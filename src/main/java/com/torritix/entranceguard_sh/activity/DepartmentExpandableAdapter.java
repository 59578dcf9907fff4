/*
 * Shows departments as groups of an expandable list. Under each opened group it shows one summary
 * row per person, with a count for each attendance status. Group titles come from
 * activity.departmentList and children from activity.departmentPersonGroups, which must hold one
 * list per department before child counts are asked for. A non-empty group gets a header row at
 * child position 0, so person rows are shifted down by one.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.entity.DepartmentPersonInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class DepartmentExpandableAdapter extends BaseExpandableListAdapter {

	final MyAttendanceActivity activity;

	DepartmentExpandableAdapter(MyAttendanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object getChild(int arg0, int arg1) {
		// Returns no child object, because the views are built straight from the activity's lists.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View v, ViewGroup arg4) {
		ChildViewHolder holder = null;
		ArrayList<DepartmentPersonInfo> arrayList = null;
		// Position 0 is the header row; every other position is a person.
		if (childPosition != 0) {
			if (v != null) {
				// A recycled header view carries no tag, so holder stays null and a fresh person
				// row is inflated.
				holder = (ChildViewHolder) v.getTag();
			}
			// 无可复用的视图时新建
			if (holder == null) {
				holder = new ChildViewHolder(this);
				v = LayoutInflater.from(activity).inflate(
						R.layout.list_item_child, null);
				holder.nameText = (TextView) v
						.findViewById(R.id.list_item_namechild_text);
				holder.status1Text = (TextView) v
						.findViewById(R.id.list_item_info_status1txt);
				holder.status2Text = (TextView) v
						.findViewById(R.id.list_item_info_status2txt);
				holder.status3Text = (TextView) v
						.findViewById(R.id.list_item_info_status3txt);
				holder.status4Text = (TextView) v
						.findViewById(R.id.list_item_info_status4txt);
				v.setTag(holder);
			}
			arrayList = activity.departmentPersonGroups.get(groupPosition);
			// Child position 1 maps to person index 0 because of the header row.
			DepartmentPersonInfo info = arrayList.get(childPosition - 1);
			List<HashMap<String, String>> childList = info.getNameList();
			int state1 = 0;
			int state2 = 0;
			int state3 = 0;
			int state4 = 0;
			// Counts each status code in the person's records. For example, statuses 1, 3, 3 give
			// state1 = 1, state3 = 2 and the others 0. Codes outside 1 to 4 are ignored, and a
			// missing or non-numeric status throws NumberFormatException.
			for (int i = 0; i < childList.size(); i++) {
				switch (Integer.valueOf(childList.get(i).get("status"))) {
				case 1:// 有打卡数据
					state1++;
					break;
				case 2:// 未打卡
					state2++;
					break;
				case 3:// 迟到
					state3++;
					break;
				case 4:// 早退
					state4++;
					break;

				default:
					break;
				}
			}
			// Each of the four columns shows a nonzero count in blue and a zero count in black.
			if (state1 > 0) {
				holder.status1Text.setTextColor(activity.getResources()
						.getColor(R.color.blue));
			} else {
				holder.status1Text.setTextColor(activity.getResources()
						.getColor(R.color.black));
			}
			if (state2 > 0) {
				holder.status2Text.setTextColor(activity.getResources()
						.getColor(R.color.blue));
			} else {
				holder.status2Text.setTextColor(activity.getResources()
						.getColor(R.color.black));
			}
			if (state3 > 0) {
				holder.status3Text.setTextColor(activity.getResources()
						.getColor(R.color.blue));
			} else {
				holder.status3Text.setTextColor(activity.getResources()
						.getColor(R.color.black));
			}
			if (state4 > 0) {
				holder.status4Text.setTextColor(activity.getResources()
						.getColor(R.color.blue));
			} else {
				holder.status4Text.setTextColor(activity.getResources()
						.getColor(R.color.black));
			}

			holder.nameText.setText(info.getNameStr());
			holder.status1Text.setText(state1 + "");
			holder.status2Text.setText(state2 + "");
			holder.status3Text.setText(state3 + "");
			holder.status4Text.setText(state4 + "");
		} else {
			// The header row is inflated anew on each call, without reusing v.
			v = LayoutInflater.from(activity).inflate(R.layout.list_item_child_lable, null);
		}
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group with n people reports n + 1 children, the header plus one row each. An empty
		// group reports 0, so no lone header appears.
		if (activity.departmentPersonGroups.get(groupPosition).size() > 0) {
			return activity.departmentPersonGroups.get(groupPosition).size() + 1;
		} else {
			return activity.departmentPersonGroups.get(groupPosition).size();
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return activity.departmentList.get(groupPosition).get("departname");
	}

	@Override
	public int getGroupCount() {
		return activity.departmentList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View v = null;
		// Group views are inflated fresh on every call; convertView is not reused.
		v = LayoutInflater.from(activity).inflate(R.layout.list_item_group,
				null);
		ImageView view = (ImageView) v
				.findViewById(R.id.list_item_phy_childimage);
		TextView text = (TextView) v.findViewById(R.id.list_item_phy_text);

		text.setText(getGroup(groupPosition).toString());
		// The arrow image follows the group's expanded state: the "dn" image when open, the "rt"
		// image when closed.
		if (isExpanded) {
			view.setImageResource(R.drawable.list_item_phy_dn);
		} else {
			view.setImageResource(R.drawable.list_item_phy_rt);
		}

		return v;
	}

	@Override
	public boolean hasStableIds() {
		// Stable ids are claimed, and the ids are simply the group and child positions.
		return true;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}
}
