/*
 * Keeps a ChangeControlState in step with a ViewPager. Selecting page 0 to 5 passes that index to
 * changeImageBtn and then calls changeImageBtnTextColor. Scroll state changes are ignored, and
 * scroll progress is only logged.
 */
package com.torritix.entranceguard_sh.listener;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.torritix.entranceguard_sh.constant.ChangeControlState;

public class TelChargeVpListener implements ViewPager.OnPageChangeListener {

	private ChangeControlState changeState;
	public TelChargeVpListener(ChangeControlState changeState) {
		this.changeState = changeState;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		Log.d("", "-----onPageScrolled-------");
	}

	@Override
	public void onPageSelected(int position) {
		// Positions outside 0 to 5 fall to default and change nothing, so the state keeps the
		// previously selected index.
		switch (position) {
		case 0:
			changeState.changeImageBtn(0);
			changeState.changeImageBtnTextColor();
			break;
		case 1:
			changeState.changeImageBtn(1);
			changeState.changeImageBtnTextColor();
			break;
		case 2:
			changeState.changeImageBtn(2);
			changeState.changeImageBtnTextColor();
			break;
		case 3:
			changeState.changeImageBtn(3);
			changeState.changeImageBtnTextColor();
			break;
		case 4:
			changeState.changeImageBtn(4);
			changeState.changeImageBtnTextColor();
			break;
		case 5:
			changeState.changeImageBtn(5);
			changeState.changeImageBtnTextColor();
			break;
		default:
			break;
		}
	}
}
