/*
 * Collapses the other groups when one expands, then loads that group's data: the company list for
 * group 0, inside booking data for group 1.
 */
package com.torritix.entranceguard_sh.activity;

import android.widget.ExpandableListView;

class GuardGroupExpandListener implements ExpandableListView.OnGroupExpandListener{

	GuardActivity activity;
	GuardGroupExpandListener(GuardActivity a) {
		activity = a;
	}

	@Override
	public void onGroupExpand(int groupPos) {
		for (int i = 0; i < activity.exListView.getCount(); i++) {
			if (groupPos != i) {
				activity.exListView.collapseGroup(i);
			}
		}
		switch (groupPos) {
		// 展开列表时获取数据
		case 0:
			activity.loadCompanyList();
			break;
		case 1:
			activity.loadInsideBookData();
			break;
		}
	}

}
