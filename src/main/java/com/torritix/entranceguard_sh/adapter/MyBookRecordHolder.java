/*
 * Pairs a row's status button and destination text with its MyBookRecordAdapter; both views stay
 * null until assigned.
 */
package com.torritix.entranceguard_sh.adapter;

import android.widget.Button;
import android.widget.TextView;

class MyBookRecordHolder {
    public Button statusButton;
    public TextView destinationView;
    final MyBookRecordAdapter adapter;

    MyBookRecordHolder(MyBookRecordAdapter myBookRecordAdapter) {
        adapter = myBookRecordAdapter;
    }
}
