/*
 * Feeds a ViewPager from a list of fragments through FragmentPagerAdapter, which asks getItem for
 * a page's fragment only when the fragment manager does not already hold it.
 */
package com.torritix.entranceguard_sh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class VpFlowAdapter extends FragmentPagerAdapter {
    private List mFgs = new ArrayList();

    public VpFlowAdapter(FragmentManager fm, List mFgs) {
        super(fm);
        this.mFgs = mFgs;
    }

    @Override
    public int getCount() {
        return this.mFgs.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Every element of the list must be a Fragment, because this cast would fail otherwise.
        return (Fragment) this.mFgs.get(position);
    }
}
