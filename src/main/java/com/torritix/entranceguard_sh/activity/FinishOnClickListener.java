/*
 * Click listener that closes WhatCAActivity by calling finish(), whichever view was clicked.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener{

    final WhatCAActivity activity;
    FinishOnClickListener(WhatCAActivity activity){
    	this.activity = activity;
    }
    @Override
    public void onClick(View v) {
      activity.finish();
    }
}
