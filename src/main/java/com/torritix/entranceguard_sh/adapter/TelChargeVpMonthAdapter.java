/*
 * Pages a list of prebuilt month views in a ViewPager through the View-based PagerAdapter
 * callbacks. A view is added on instantiate, removed on destroy, and returned as its own page key.
 */
package com.torritix.entranceguard_sh.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class TelChargeVpMonthAdapter extends PagerAdapter {

    private ArrayList monthViewList;

    public TelChargeVpMonthAdapter(ArrayList monthViewList) {
        this.monthViewList = monthViewList;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) monthViewList.get(position));
    }

    @Override
    public int getCount() {
        return monthViewList.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) monthViewList.get(position));
        return monthViewList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches only the exact view that instantiateItem added and returned for it.
        return view == object;
    }
}
