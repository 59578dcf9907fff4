/*
 * Status callback that ignores the status string. It clears the syncing flag in the shared
 * preferences file, then asks MainActivity to fetch flash records.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.Context;

import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.mirotra.operator.base.BaseFlash;

class FlashStatusListener implements BaseFlash
{

  @Override
  public void checkStatus(Context c, String status)
  {
    // commit() writes synchronously, so the flag is already false when fetchFlashRecords runs.
    mainActivity.getSharedPreferences(EntranceGuardFileUtil.SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(EntranceGuardFileUtil.SP_KEY_SYNING, false).commit();
    mainActivity.fetchFlashRecords();
  }

  FlashStatusListener(MainActivity mainActivity)
  {
    this.mainActivity = mainActivity;
  }

  final MainActivity mainActivity;
}
