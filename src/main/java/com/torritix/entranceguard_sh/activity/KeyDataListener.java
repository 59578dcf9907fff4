/*
 * Receives the key data list read from the card. It either ends the sync or hands the list to
 * MainActivity for upload.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.Context;

import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.mirotra.operator.base.BaseKeyData2;

import java.util.ArrayList;

class KeyDataListener implements BaseKeyData2
{

  @Override
  public void dataBack(ArrayList infos)
  {
    // A null list ends the sync in three steps, in this order: clear the syncing flag, post dialog
    // message 5, then call onSyncDone.
    if (infos==null)
    {
      mainActivity.getSharedPreferences(EntranceGuardFileUtil.SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(EntranceGuardFileUtil.SP_KEY_SYNING, false).commit();
      mainActivity.dialogHandler.sendEmptyMessage(5);
      mainActivity.onSyncDone();
    }
    else
    {
      // Any non-null list, even an empty one, goes to upload. The syncing flag is left set here
      // and is cleared later by the upload reply handling.
      mainActivity.uploadAuthorityRecords(infos);
    }
  }

  KeyDataListener(MainActivity mainActivity)
  {
    this.mainActivity = mainActivity;
  }

  final MainActivity mainActivity;
}
