/*
 * Pairs a row's destination text and status button with the OutsideBookAdapter that fills them in
 * getView.
 */
package com.torritix.entranceguard_sh.adapter;

import android.widget.Button;
import android.widget.TextView;

class OutsideBookHolder {
    final OutsideBookAdapter adapter;
    public TextView destinationText;
    public Button statusButton;

    OutsideBookHolder(OutsideBookAdapter outsideBookAdapter) {
        adapter = outsideBookAdapter;
    }
}
