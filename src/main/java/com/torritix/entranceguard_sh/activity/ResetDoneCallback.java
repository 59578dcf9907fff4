/*
 * Runs when the welcome screen's reset task finishes. It cancels the pending message 3 timeout and
 * sends message 1, which opens MainActivity.
 */
package com.torritix.entranceguard_sh.activity;

import com.mirotra.operator.base.BaseCallback;

  class ResetDoneCallback implements BaseCallback{
    final WelcomeActivity activity;
    ResetDoneCallback(WelcomeActivity activity){
      this.activity = activity;
    }
    public void callback(String aid, int result, String[] response) {
      activity.handler.removeMessages(3);
      activity.handler.sendEmptyMessage(1);
    }

  }
