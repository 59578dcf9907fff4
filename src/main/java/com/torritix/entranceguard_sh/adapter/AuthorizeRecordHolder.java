package com.torritix.entranceguard_sh.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View references for one AuthorizeRecordAdapter row: five text fields and their container, filled
 * by that adapter.
 */
class AuthorizeRecordHolder {
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    public TextView fourthText;
    public TextView fifthText;
    public LinearLayout container;
    final AuthorizeRecordAdapter adapter;

    AuthorizeRecordHolder(AuthorizeRecordAdapter authorizeRecordAdapter) {
        adapter = authorizeRecordAdapter;
    }
}
