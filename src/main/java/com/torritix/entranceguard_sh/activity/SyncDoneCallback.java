/*
 * Runs when the key update task finishes. It sets the SP_KEY_SYNING flag in the private
 * preferences file to false and closes the activity's dialog, whatever result the task reported.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.SharedPreferences;

import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.mirotra.operator.base.BaseCallback;

  /**
   * 更新钥匙回调
   *
   */
  class SyncDoneCallback implements BaseCallback{
    final AuthorizeEntranceActivity activity;
    SyncDoneCallback(AuthorizeEntranceActivity activity){
    	this.activity = activity;
    }
    public void callback(String aid, int result, String[] response) {
        SharedPreferences sp= activity.getSharedPreferences(EntranceGuardFileUtil.SP_NAME,0);
        sp.edit().putBoolean(EntranceGuardFileUtil.SP_KEY_SYNING, false).commit();
        activity.dismissDialog();
    }
  }
