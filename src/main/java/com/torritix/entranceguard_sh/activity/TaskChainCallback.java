/*
 * Runs the key-write tasks one after another: the callback for task index starts task index + 1,
 * and the callback for the last task ends the sync.
 */
package com.torritix.entranceguard_sh.activity;

import com.torritix.entranceguard_sh.constant.DataGetter;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.mirotra.operator.base.BaseCallback;
import com.mirotra.operator.baseimpl.Task;

class TaskChainCallback implements BaseCallback {

  final KeyDataSyncCallback owner;
  private final int index;

  TaskChainCallback(KeyDataSyncCallback owner, int index) {
    this.owner = owner;
    this.index = index;
  }

  @Override
  public void callback(String name, int sw, String[] responseData) {
    // With three tasks, indexes 0 and 1 start tasks 1 and 2, and index 2 falls through to finish.
    if (this.index + 1 < this.owner.activity.tasks.size()) {
      this.owner.activity.simManager.doTask((Task) this.owner.activity.tasks.get(this.index + 1));
      return;
    }
    this.owner.activity.getSharedPreferences(EntranceGuardFileUtil.SP_NAME, 0).edit()
        .putBoolean(EntranceGuardFileUtil.SP_KEY_SYNING, false).commit();
    // Clears any listener left on DataGetter from an upload before requesting the auth status
    // update.
    DataGetter.setListener(null);
    DataGetter.AuthorityupdateAuthStatus(this.owner.activity.getApplicationContext());
    this.owner.activity.dismissDialog();
  }
}
