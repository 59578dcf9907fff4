/*
 * Moves the welcome screen on to login or main according to msg.what. It also handles recovery
 * when the stored SIM card cannot be reached. Message 0 opens login and message 1 opens main, and
 * both finish the welcome activity. Message 2 gives up on the saved card. Message 3 resets the
 * link and retries with the saved Bluetooth address and verify code.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;

import java.util.HashMap;

class WelcomeHandler extends Handler{

    final WelcomeActivity activity;
    WelcomeHandler(WelcomeActivity activity){
      this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
      case 0:  // 进入登录界面
        Intent login = new Intent(activity, LoginActivity.class);
        activity.startActivity(login);
        activity.finish();
        break;
      case 1:  // 进入主界面
        Intent main = new Intent(activity, MainActivity.class);
        activity.startActivity(main);
        activity.finish();
        break;
      case 2:  // 连接不上上次的卡，转到登录界面
        // Message 0 is only queued here, so login opens after the cleanup below has run. The
        // stored files are deleted and the card link is reset first.
        this.sendEmptyMessage(0);
        EntranceGuardFileUtil.delBKSDir();
        Toast.makeText(activity, "连接不上上次的CASIM卡，请重新登录", Toast.LENGTH_LONG).show();
        activity.simManager.stopTask();
        activity.simManager.doTask(activity.simManager.getDisconnectResetTask());
        break;
      case 3: // 蓝牙数据连接超时
        activity.simManager.stopTask();
        activity.simManager.doTask(activity.simManager.getDisconnectResetTask());
        try {
          // Pauses this handler's thread for 500 ms after queueing the reset, before the saved
          // device data is read.
          Thread.sleep(500);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        HashMap<String, String> retMap = EntranceGuardFileUtil.readBluetoothData();
        // With no saved Bluetooth data, nothing else happens and the screen stays as it is.
        if(retMap != null){
          String address = retMap.get("address");
          String verify_code = retMap.get("verify_code");
          activity.connectAndVerify(address, verify_code);  // 连接蓝牙，验证当前卡
        }
        break;
      }
    }
  }
