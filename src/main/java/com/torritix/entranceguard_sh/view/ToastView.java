/*
 * Builds its children in code: a vertical, centred, padded box holding two white TextViews that
 * setHelo fills. greetView is added first, so the greeting sits on top.
 */
package com.torritix.entranceguard_sh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The view of the booking toast: a greeting line over a welcome line, white on dark.
 */
public class ToastView extends LinearLayout {

	private final TextView greetView;

	private final TextView welcomeView;

	public ToastView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		// 16dp of padding on each side, 32px at density 2.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		setBackgroundColor(0xDD333333);
		greetView = new TextView(context);
		welcomeView = new TextView(context);
		greetView.setTextColor(0xFFFFFFFF);
		welcomeView.setTextColor(0xFFFFFFFF);
		addView(greetView);
		addView(welcomeView);
	}

	public void setHelo(String greet, String welcome) {
		greetView.setText(greet);
		welcomeView.setText(welcome);
	}
}
