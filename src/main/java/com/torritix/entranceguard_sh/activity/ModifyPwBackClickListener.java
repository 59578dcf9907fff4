/*
 * Click listener that finishes the ModifyePwActivity it was built with, whichever view was
 * clicked.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class ModifyPwBackClickListener implements View.OnClickListener
{

  public void onClick(View v)
  {
    modifyPwActivity.finish();
  }

  ModifyPwBackClickListener(ModifyePwActivity modifyePwActivity)
  {
    modifyPwActivity = modifyePwActivity;
  }

  final ModifyePwActivity modifyPwActivity;
}
