/*
 * After a successful record upload, clears the syncing flag and has the activity's dialogHandler
 * handle message 10 after a 200 ms delay.
 */
package com.torritix.entranceguard_sh.activity;

import com.torritix.entranceguard_sh.listener.DataBackListener;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;

class UploadSuccessListener extends DataBackListener {

  final RecordUploadCallback owner;

  UploadSuccessListener(RecordUploadCallback owner) {
    this.owner = owner;
  }

  @Override
  public void receiveSuccess(String listResults) {
    // Clearing the flag first means the sync already counts as finished when the delayed message
    // runs.
    this.owner.activity.getSharedPreferences(EntranceGuardFileUtil.SP_NAME, 0).edit()
        .putBoolean(EntranceGuardFileUtil.SP_KEY_SYNING, false).commit();
    this.owner.activity.dialogHandler.sendEmptyMessageDelayed(10, 200);
  }
}
