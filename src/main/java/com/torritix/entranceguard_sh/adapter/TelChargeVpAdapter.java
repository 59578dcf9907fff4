/*
 * Serves a fixed list of prebuilt views as ViewPager pages. Each page is added to the pager when
 * it is instantiated and removed when it is destroyed, and the view itself serves as the page key.
 */
package com.torritix.entranceguard_sh.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * 话费充值ViewPager适配器
 */
public class TelChargeVpAdapter extends PagerAdapter {

    private ArrayList viewList;

    public TelChargeVpAdapter(ArrayList viewList) {
        this.viewList = viewList;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) viewList.get(position));
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check holds because instantiateItem returns the very view it added to the
        // pager.
        return view == object;
    }
}
