/*
 * Screen that shows the activity_gotaday layout and closes when its left title button is tapped.
 */
package com.torritix.entranceguard_sh.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.torritix.entranceguard_sh.R;

public class WhatCAActivity extends Activity {

	private ImageButton btn_left;

	/**
	 * Runs after setContentView because left_btn is looked up in that layout;
	 * FinishOnClickListener is given this activity to close.
	 */
	private void bindBackButton() {
		btn_left = (ImageButton) findViewById(R.id.left_btn);
		btn_left.setOnClickListener(new FinishOnClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gotaday);

		bindBackButton();

	}

}
