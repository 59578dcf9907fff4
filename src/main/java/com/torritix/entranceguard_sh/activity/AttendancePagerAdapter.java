/*
 * Pages the views held in the activity's viewlist through a ViewPager, one page per list entry, in
 * list order.
 */
package com.torritix.entranceguard_sh.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

class AttendancePagerAdapter extends PagerAdapter {

	final MyAttendanceActivity activity;

	AttendancePagerAdapter(MyAttendanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() { // 定义获取当前总数的getCount()方法，具体数目为存储View的ArrayList列表的大小
		return activity.viewlist.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The check holds because instantiateItem returns the page View itself as the key object.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(activity.viewlist.get(position)); // 将该位置的View添加到对应的ViewPager中
		return activity.viewlist.get(position);
	}

	/**
	 * Removes the view that instantiateItem added. The cast works because each key is the View
	 * itself.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
