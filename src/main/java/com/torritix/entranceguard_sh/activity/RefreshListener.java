/*
 * On pull-to-refresh, reloads the flash records while simManager's connection reports isConnect.
 * Otherwise it posts message 9, opens LoginActivity and finishes this activity.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.Intent;

import com.torritix.entranceguard_sh.view.PullDownListView;

class RefreshListener implements PullDownListView.OnRefreshListener {

  final AuthorizeEntranceActivity activity;

  RefreshListener(AuthorizeEntranceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    if (this.activity.simManager.bConn.isConnect) {
      this.activity.fetchFlashRecords();
      return;
    }
    this.activity.dialogHandler.sendEmptyMessage(9);
    Intent intent = new Intent(this.activity, LoginActivity.class);
    intent.setFlags(335544320);
    this.activity.startActivity(intent);
    // Finishing after starting LoginActivity takes this screen off the back stack.
    this.activity.finish();
  }
}
