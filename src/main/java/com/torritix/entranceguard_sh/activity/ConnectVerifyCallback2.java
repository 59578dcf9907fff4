/*
 * Handles the reply to a connect-and-verify task, choosing the next step from the first response
 * field: "1000" resets the connection and closes the dialog, "9000" does nothing further, and any
 * other code retries verification.
 */
package com.torritix.entranceguard_sh.activity;

import com.mirotra.operator.base.BaseCallback;

class ConnectVerifyCallback2 implements BaseCallback {

  final AuthorizeEntranceActivity activity;

  ConnectVerifyCallback2(AuthorizeEntranceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callback(String name, int sw, String[] responseData) {
    // Every reply, whatever its code, first cancels the pending message 0 on conTO.
    this.activity.conTO.removeMessages(0);
    if ("1000".equals(responseData[0])) {
      this.activity.simManager.stopTask();
      this.activity.simManager.doTask(this.activity.simManager.getDisconnectResetTask());
      this.activity.dismissDialog();
    } else if (!"9000".equals(responseData[0])) {
      this.activity.simManager.getDisconnectResetTask();
      try {
        // Blocks the callback thread for one second before retrying with the address and
        // verify_code stored in readBluetoothData.
        Thread.sleep(1000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      this.activity.simManager.doTask(this.activity.simManager.getConnectVerifyTask(
          this.activity.getApplicationContext(), (String) this.activity.readBluetoothData.get("address"), (String) this.activity.readBluetoothData.get("verify_code"),
          this.activity.callbacks));
    }
  }
}
