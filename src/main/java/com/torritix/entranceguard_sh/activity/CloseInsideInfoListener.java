/*
 * Finishes the InsideInfoActivity when the attached view is clicked, closing that screen.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class CloseInsideInfoListener implements View.OnClickListener{

	InsideInfoActivity activity ;
	CloseInsideInfoListener(InsideInfoActivity a) {
		activity = a ;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
