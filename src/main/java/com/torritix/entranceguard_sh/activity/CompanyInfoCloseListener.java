/*
 * Finishes CompanyInfoActivity when the close view it is attached to is clicked.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

/**
 * 关闭按钮点击响应
 * 
 */
class CompanyInfoCloseListener implements View.OnClickListener{

	
	final CompanyInfoActivity activity;
	
	CompanyInfoCloseListener(CompanyInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
