/*
 * Finishes BookConfirmActivity when the close view it is set on is clicked, ending the booking
 * confirmation screen.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

/**
 * 预约页关闭按钮在点击
 * 
 */
class BookConfirmCloseListener implements View.OnClickListener{

	
	final BookConfirmActivity activity;
	
	BookConfirmCloseListener(BookConfirmActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
