/*
 * Feeds the activity's pageViews list to a ViewPager. The page count is the list size, and each
 * page view is added to the container and returned as its own key, so isViewFromObject compares by
 * identity.
 */
package com.torritix.entranceguard_sh.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class MyBookRecordPagerAdapter extends PagerAdapter {

	final MyBookRecordActivity activity;

	MyBookRecordPagerAdapter(MyBookRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(activity.pageViews.get(position));
		return activity.pageViews.get(position);
	}

};
