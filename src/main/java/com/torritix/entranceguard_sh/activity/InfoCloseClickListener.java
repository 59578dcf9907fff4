/*
 * Finishes the held AuthorizeEntranceInfoActivity whenever the view it is attached to receives a
 * click, closing that screen.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class InfoCloseClickListener implements View.OnClickListener {

  final AuthorizeEntranceInfoActivity activity;

  InfoCloseClickListener(AuthorizeEntranceInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.finish();
  }
}
