/*
 * Implements the user-stop-BLE hook by starting WarningDialogActivity from MainActivity. It
 * touches no connection state itself.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.Intent;

import com.torritix.entranceguard_sh.activity.dialog.WarningDialogActivity;
import com.mirotra.operator.base.BaseUserStopBLE;

class StopBleListener implements BaseUserStopBLE
{

  public void doStopBLE()
  {
    Intent abc = new Intent(mainActivity, WarningDialogActivity.class);
    mainActivity.startActivity(abc);

  }

  StopBleListener(MainActivity mainActivity)
  {
    this.mainActivity = mainActivity;
  }

  final MainActivity mainActivity;
}
