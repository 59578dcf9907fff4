/*
 * Handles taps on child rows of the guard list; only rows in group 0 fetch company info for the
 * tapped index.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;
import android.widget.ExpandableListView;

class GuardChildClickListener implements ExpandableListView.OnChildClickListener{

	GuardActivity activity;
	GuardChildClickListener(GuardActivity a) {
		activity = a ;
	}

	@Override
	public boolean onChildClick(ExpandableListView v, View child, int gPos, int index, long id) {
		if(gPos==0){
			activity.getCompanyInfo(gPos, index);
		}
		return false;
	}

}
