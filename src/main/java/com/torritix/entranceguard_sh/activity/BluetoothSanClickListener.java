/*
 * Click listener for ModifyePwActivity that runs doSan only while the SIM manager's Bluetooth
 * connection reports itself connected.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;
import android.widget.Toast;

class BluetoothSanClickListener implements View.OnClickListener
{

  public void onClick(View v)
  {
    if (modifyPwActivity.simManager.bConn.isConnect) {
      modifyPwActivity.doSan();
    } else {
      // When disconnected, nothing is sent to the card and a long toast says the Bluetooth
      // connection has dropped.
      Toast.makeText(modifyPwActivity, "蓝牙连接已断开", Toast.LENGTH_LONG).show();
    }
  }

  BluetoothSanClickListener(ModifyePwActivity modifyePwActivity)
  {
    modifyPwActivity = modifyePwActivity;
  }

  final ModifyePwActivity modifyPwActivity;
}
