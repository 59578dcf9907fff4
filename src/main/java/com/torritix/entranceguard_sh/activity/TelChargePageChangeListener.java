/*
 * Keeps the flow tab's two titles and their underline in step with the pager. It also reloads the
 * data of the selected page.
 */
package com.torritix.entranceguard_sh.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.torritix.entranceguard_sh.R;

class TelChargePageChangeListener implements OnPageChangeListener {
    final TelChargeActivity activity;

	TelChargePageChangeListener(TelChargeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Positions other than 0 and 1 are ignored.
		switch (position) {
		case 0:
			// whichPage is static on TelChargeActivity, so the last selected page is shared
			// through the class rather than this instance.
			TelChargeActivity.whichPage = 0;
			activity.tv_left2.setTextColor(activity.getResources().getColor(R.color.syntax_function));
			activity.tv_right2.setTextColor(activity.getResources().getColor(R.color.black));
			// Page 0 highlights the left title, moves the line with mode 1 and reloads the package
			// list; page 1 mirrors this with mode 2 and the consumption records.
			activity.animactionBlue(1, activity.tv_left2, activity.tv_right2, activity.blue_line2);
			activity.packFrag.getFlowPackageList(false);
			break;
		case 1:
			TelChargeActivity.whichPage = 1;
			activity.tv_left2.setTextColor(activity.getResources().getColor(R.color.black));
			activity.tv_right2.setTextColor(activity.getResources().getColor(R.color.syntax_function));
			activity.animactionBlue(2, activity.tv_left2, activity.tv_right2, activity.blue_line2);
			activity.hisFrag.getFlowPackageConsumingRecordList(false);
			break;
		}
	}
	
}
