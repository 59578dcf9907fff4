/*
 * Groups the text views and container of one record row with the AuthorizeRecordAdapter that owns
 * it; every view field stays null until something assigns it.
 */
package com.torritix.entranceguard_sh.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class AuthorizeRecordHolder {
    public TextView orderNameView;
    public TextView destinationView;
    public TextView statusView;
    public TextView dateView;
    public TextView timeView;
    public LinearLayout containerView;
    final AuthorizeRecordAdapter adapter;

    AuthorizeRecordHolder(AuthorizeRecordAdapter authorizeRecordAdapter) {
        adapter = authorizeRecordAdapter;
    }
}
