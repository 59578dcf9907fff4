/*
 * Opens InsideInfoActivity for one department when its book button is clicked, passing that
 * department's map from companyGroups as the "departmentHM" extra.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class DepartmentClickListener implements View.OnClickListener{

	GuardExpandableAdapter adapter;
	/**
	 * Positions are captured when the row view is built, so each button keeps its own row's
	 * indexes.
	 */
	private final int groupIndex;
	private final int childIndex;
	
	DepartmentClickListener(GuardExpandableAdapter a, int groupPos, int childPos) {
		adapter = a ;
		groupIndex = groupPos ;
		childIndex = childPos;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("departmentHM", (Serializable)adapter.activity.companyGroups.get(groupIndex).get(childIndex));
		intent.setClass(adapter.context, InsideInfoActivity.class);
		adapter.context.startActivity(intent);
		
	}

}
