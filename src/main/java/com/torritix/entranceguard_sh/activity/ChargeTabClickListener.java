/*
 * Switches the charge screen to tab 0 by marking that title as pressed and recording whichTitle as
 * 0. It shows the telCharge_vp pager and ll_fees while hiding both flow views.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

/**
 * 切换界面
 */
class ChargeTabClickListener implements View.OnClickListener {
    final TelChargeActivity activity;

	ChargeTabClickListener(TelChargeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.setWhichTitlePressed(0, activity.context);
		activity.whichTitle = 0;
		activity.telCharge_vp.setVisibility(View.VISIBLE);
		activity.ll_fees.setVisibility(View.VISIBLE);
		activity.vp_flow.setVisibility(View.GONE);
		activity.ll_flow.setVisibility(View.GONE);
	}
}
