/*
 * Per-row holder kept as a view tag by PerentialAdapter, caching a row's logo, intro and detail
 * views.
 */
package com.torritix.entranceguard_sh.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder{
   final PerentialAdapter adapter;
   ImageView logo;
   TextView intro;
   TextView detail;

   ViewHolder(PerentialAdapter adapter) {
     this.adapter = adapter;
   }
}
