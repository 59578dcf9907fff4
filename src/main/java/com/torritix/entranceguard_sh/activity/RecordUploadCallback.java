/*
 * Handles records read from the device. A null or empty list just reloads the list view. A
 * non-empty list is uploaded, with an UploadSuccessListener registered on DataGetter beforehand.
 */
package com.torritix.entranceguard_sh.activity;

import com.torritix.entranceguard_sh.constant.DataGetter;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.mirotra.operator.base.BaseKeyData2;

import java.util.ArrayList;

class RecordUploadCallback implements BaseKeyData2 {

  final AuthorizeEntranceActivity activity;

  RecordUploadCallback(AuthorizeEntranceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void dataBack(ArrayList list) {
    if (list == null) {
      // A null list leaves the syncing flag as it is, unlike the empty-list branch, which clears
      // it.
      this.activity.getlistViewData();
    } else if (list.size() > 0) {
      DataGetter.setListener(new UploadSuccessListener(this));
      DataGetter.AuthorityuploadRecord(this.activity.getApplicationContext(), list);
    } else {
      this.activity.getSharedPreferences(EntranceGuardFileUtil.SP_NAME, 0).edit()
          .putBoolean(EntranceGuardFileUtil.SP_KEY_SYNING, false).commit();
      this.activity.getlistViewData();
    }
  }
}
