/*
 * Click listener that only dismisses MainActivity's logoutDialog and has no other effect.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class LogoutCancelClickListener implements View.OnClickListener
{

  @Override
  public void onClick(View v)
  {
    mainActivity.logoutDialog.dismiss();
  }

  LogoutCancelClickListener(MainActivity mainActivity)
  {
    this.mainActivity = mainActivity;
  }

  final MainActivity mainActivity;
}
