/*
 * Keeps a child row's title and subtitle views alongside its MyExpandableLvAdapter; the views are
 * package-private and start null.
 */
package com.torritix.entranceguard_sh.adapter;

import android.widget.TextView;

class MyExpandableLvChildHolder {
    TextView titleView;
    TextView subtitleView;
    final MyExpandableLvAdapter adapter;

    MyExpandableLvChildHolder(MyExpandableLvAdapter myExpandableLvAdapter) {
        adapter = myExpandableLvAdapter;
    }
}
