/*
 * Feeds the activity's pageViews list to a ViewPager, using each page View itself as the key
 * object, so isViewFromObject only needs an identity check.
 */
package com.torritix.entranceguard_sh.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager适配器
 * 
 */
class AuthorizeRecordPagerAdapter extends PagerAdapter{

	
	final AuthorizeRecordActivity activity;
	
	AuthorizeRecordPagerAdapter(AuthorizeRecordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView(activity.pageViews.get(position));
		return activity.pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
