/*
 * Confirms logout by dismissing MainActivity's logoutDialog, calling
 * EntranceGuardFileUtil.delBKSDir, showing a short toast and finishing the activity.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;
import android.widget.Toast;

import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;

class LogoutConfirmClickListener implements View.OnClickListener
{

  @Override
  public void onClick(View v)
  {
    // The dialog is dismissed before finish so it is not left attached to a finishing activity.
    mainActivity.logoutDialog.dismiss();
    EntranceGuardFileUtil.delBKSDir();
    Toast.makeText(mainActivity, "", Toast.LENGTH_SHORT).show();
    mainActivity.finish();
  }

  LogoutConfirmClickListener(MainActivity mainActivity)
  {
    this.mainActivity = mainActivity;
  }

  final MainActivity mainActivity;
}
