/*
 * Reacts to a reply whose first field chooses between retrying and finishing. "0" stops the
 * current task, resets the connection and starts a new connect-verify attempt. Any other value
 * closes the dialog and loads the flash records.
 */
package com.torritix.entranceguard_sh.activity;

import com.mirotra.operator.base.BaseCallback;

class DisconnectRetryCallback implements BaseCallback {

  final AuthorizeEntranceActivity activity;

  DisconnectRetryCallback(AuthorizeEntranceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callback(String name, int sw, String[] responseData) {
    if ("0".equals(responseData[0])) {
      this.activity.simManager.stopTask();
      this.activity.simManager.doTask(this.activity.simManager.getDisconnectResetTask());
      try {
        // Waits one second after queuing the reset before the retry is queued; this blocks the
        // thread the callback runs on.
        Thread.sleep(1000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      this.activity.simManager.doTask(this.activity.simManager.getConnectVerifyTask(
          this.activity.getApplicationContext(), (String) this.activity.readBluetoothData.get("address"), (String) this.activity.readBluetoothData.get("verify_code"),
          this.activity.callbacks));
      return;
    }
    this.activity.dismissDialog();
    this.activity.fetchFlashRecords();
  }
}
