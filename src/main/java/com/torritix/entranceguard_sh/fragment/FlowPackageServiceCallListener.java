/*
 * Click handler for the service-hotline dialog. It reads the number shown in the
 * serviceNumber_service_phone_call TextView of the given view, dials it through TelNumUtil.call
 * when the number is non-empty, and dismisses fragment.serviceCallDialog in every case.
 */
package com.torritix.entranceguard_sh.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.util.TelNumUtil;

/**
 * 服务热线布局回调
 */
class FlowPackageServiceCallListener implements DialogInterface.OnClickListener {

    final FlowPackageFragment fragment;
    private final View view;

    FlowPackageServiceCallListener(FlowPackageFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TextView tv = (TextView) view.findViewById(R.id.serviceNumber_service_phone_call);
        String phoneNum = tv.getText().toString();
        // An empty number skips the call but still falls through to the dismissal.
        if (phoneNum != null && !phoneNum.equals("")) {
            TelNumUtil.call(fragment.context, phoneNum);
        }
        fragment.serviceCallDialog.dismiss();
    }
}
