/*
 * Switches the charge screen to tab 1 by marking that title as pressed and recording whichTitle as
 * 1. It hides the fee views and shows vp_flow and ll_flow, the reverse of ChargeTabClickListener.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class FlowTabClickListener implements View.OnClickListener {
    final TelChargeActivity activity;

	FlowTabClickListener(TelChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setWhichTitlePressed(1, activity.context);
		activity.whichTitle = 1;
		activity.telCharge_vp.setVisibility(View.GONE);
		activity.ll_fees.setVisibility(View.GONE);
		activity.vp_flow.setVisibility(View.VISIBLE);
		activity.ll_flow.setVisibility(View.VISIBLE);
	}
}
