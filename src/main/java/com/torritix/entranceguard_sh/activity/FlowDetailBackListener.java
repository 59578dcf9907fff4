/*
 * Back button on the flow detail screen. A click finishes FlowDetailActivity and does nothing
 * else.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

/**
 * 返回按钮事件监听
 */
class FlowDetailBackListener implements View.OnClickListener {
    //外部类对象引用
    final FlowDetailActivity activity;

    FlowDetailBackListener(FlowDetailActivity flowDetailActivity) {
        activity = flowDetailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
