/*
 * Shows the activity's serviceCallDialog when its view is clicked. The dialog must already exist,
 * because nothing here creates it.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

/**
 * 客服电话点击事件
 */
class FlowServiceCallListener implements View.OnClickListener {
    //外部类对象引用
    final FlowDetailActivity activity;

    FlowServiceCallListener(FlowDetailActivity flowDetailActivity) {
        activity = flowDetailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.serviceCallDialog.show();
    }
}
