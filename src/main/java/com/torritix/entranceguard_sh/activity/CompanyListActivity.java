/*
 * Shows the company-information title over the same layout that CompanyInfoActivity uses, without
 * loading any page.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Bundle;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.base.BaseActivity;

public class CompanyListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_info);
		setTitle(this.getString(R.string.company_information));
	}
}
