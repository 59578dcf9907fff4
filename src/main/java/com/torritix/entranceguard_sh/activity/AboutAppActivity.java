/*
 * Shows the about-app screen: it loads the layout, sets the title, hides the base bar's right-side
 * image and sends back presses to a listener.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Bundle;
import android.view.View;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.base.BaseActivity;

public class AboutAppActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_app);
		setTitle("关于软件");
		setRightIsImageVisible(View.INVISIBLE);
		setOnClickBack(new AboutAppFinishListener(this));
	}
}
