/*
 * Click listener that closes the AboutAppActivity it was built with by calling finish on it,
 * whichever view fired the click.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;
import android.view.View.OnClickListener;

class AboutAppFinishListener implements OnClickListener {  
  
	final AboutAppActivity activity;

	AboutAppFinishListener(AboutAppActivity aboutAppActivity) {
		activity = aboutAppActivity;
	}

	public void onClick(View arg0) {  
	activity.finish();
	}  
}
