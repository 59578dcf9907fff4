/*
 * A horizontal, centred pair of TextViews built in code: setEachInfo fills the label, and setCount
 * fills the red count beside it.
 */
package com.torritix.entranceguard_sh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 考勤统计项: a label such as "迟到:" followed by its count.
 */
public class ViewMyattendance extends LinearLayout {

	private final TextView infoView;

	private final TextView countView;

	public ViewMyattendance(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		infoView = new TextView(context);
		countView = new TextView(context);
		countView.setTextColor(0xFFE04040);
		addView(infoView);
		addView(countView);
	}

	public void setEachInfo(String info) {
		infoView.setText(info);
	}

	public void setCount(int count) {
		// The int is turned into text here; passed straight to setText it would be taken as a
		// string resource id.
		countView.setText(String.valueOf(count));
	}
}
