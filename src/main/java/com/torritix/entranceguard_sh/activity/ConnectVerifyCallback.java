/*
 * The SIM task layer calls this during the welcome screen's connect step. It cancels
 * WelcomeActivity's pending message 2 and schedules a message 3 timeout eight seconds later. On
 * response code "1000" it stops the current task, queues a reset, and then queues a
 * connect-and-verify task with the address, verify code and keys given at construction.
 */
package com.torritix.entranceguard_sh.activity;

import com.mirotra.operator.base.BaseCallback;

import java.util.ArrayList;

  /**
   * 连接验证回调
   *
   */
  class ConnectVerifyCallback implements BaseCallback{
    final WelcomeActivity activity;
    private final String address;
    private final String verifyCode;
    private final ArrayList keys;
    ConnectVerifyCallback(WelcomeActivity activity, String address, String verifyCode, ArrayList keys){
        this.activity = activity;
        this.address = address;
        this.verifyCode = verifyCode;
        this.keys = keys;
    }

    @Override
    public void callback(String aid, int result, String[] response) {
      activity.handler.removeMessages(2);
      // In WelcomeHandler, message 3 resets the card link and reconnects. ResetDoneCallback
      // removes it if the reset completes within the eight seconds.
      activity.handler.sendEmptyMessageDelayed(3, 8000);

      // response must have at least one element, otherwise an ArrayIndexOutOfBoundsException is
      // thrown. Any code other than "1000" leaves only the timeout in place.
      if("1000".equals(response[0])){
        activity.simManager.stopTask();
        // The reset is queued before the verify task so that verification starts from a reset
        // link.
        activity.simManager.doTask(activity.simManager.getDisconnectResetTask());  // 先复位
        activity.simManager.doTask(activity.simManager.getConnectVerifyTask(activity.getApplicationContext(), address, verifyCode, keys));
      }
    }
  }
