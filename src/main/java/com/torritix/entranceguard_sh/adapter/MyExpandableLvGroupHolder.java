/*
 * Keeps a group row's arrow image, name and price views alongside its MyExpandableLvAdapter; the
 * views are package-private and start null.
 */
package com.torritix.entranceguard_sh.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MyExpandableLvGroupHolder {
    ImageView arrowView;
    TextView nameView;
    TextView priceView;
    final MyExpandableLvAdapter adapter;

    MyExpandableLvGroupHolder(MyExpandableLvAdapter myExpandableLvAdapter) {
        adapter = myExpandableLvAdapter;
    }
}
