/*
 * Closes the authorize-entrance screen when the attached view is clicked, by finishing the
 * activity it holds.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

  final AuthorizeEntranceActivity activity;

  CloseClickListener(AuthorizeEntranceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.finish();
  }
}
