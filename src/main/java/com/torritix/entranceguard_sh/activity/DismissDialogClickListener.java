/*
 * Dialog button listener that only dismisses MainActivity's cusDialog, whichever button or dialog
 * fired it.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener
{

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    mainActivity.cusDialog.dismiss();
  }

  DismissDialogClickListener(MainActivity mainActivity)
  {
    this.mainActivity = mainActivity;
  }

  final MainActivity mainActivity;
}
