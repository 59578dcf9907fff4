/*
 * Last callback of the update-response task that UploadResponseListener builds. It ends the sync
 * on MainActivity, which it reaches through that listener.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.Context;

import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.mirotra.operator.base.BaseCallback;

class UpdateResponseCallback implements BaseCallback
{

  @Override
  public void callback(String operation, int errorCode, String[] extras)
  {
    // operation, errorCode and extras are never read, so every outcome clears the flag, posts
    // dialog message 5 and calls onSyncDone.
    uploadListener.mainActivity.getSharedPreferences(EntranceGuardFileUtil.SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(EntranceGuardFileUtil.SP_KEY_SYNING, false).commit();
    uploadListener.mainActivity.dialogHandler.sendEmptyMessage(5);
    uploadListener.mainActivity.onSyncDone();
  }

  UpdateResponseCallback(UploadResponseListener listener)
  {
    uploadListener = listener;
  }

  final UploadResponseListener uploadListener;
}
