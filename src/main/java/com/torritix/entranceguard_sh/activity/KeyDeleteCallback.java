/*
 * Ignores the delete task's response and passes an empty key list to the activity's bkd.dataBack
 * once the task replies.
 */
package com.torritix.entranceguard_sh.activity;

import com.mirotra.operator.base.BaseCallback;

import java.util.ArrayList;

class KeyDeleteCallback implements BaseCallback {

  final KeyDataSyncCallback owner;

  KeyDeleteCallback(KeyDataSyncCallback owner) {
    this.owner = owner;
  }

  @Override
  public void callback(String name, int sw, String[] responseData) {
    this.owner.activity.bkd.dataBack(new ArrayList());
  }
}
