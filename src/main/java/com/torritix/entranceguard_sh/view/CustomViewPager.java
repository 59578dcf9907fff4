/*
 * Adds nothing to ViewPager. Layout inflation calls the two-argument constructor; the one-argument
 * one serves creation in code.
 */
package com.torritix.entranceguard_sh.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the phone-bill screen (账单缴费 and 历史账单 pages): a plain support-v4 ViewPager.
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
