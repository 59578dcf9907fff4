/*
 * Dialog button listener that dismisses MainActivity's cusDialog before finishing the activity,
 * whichever button was pressed.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener
{

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    mainActivity.cusDialog.dismiss();
    mainActivity.finish();
  }

  ExitDialogClickListener(MainActivity mainActivity)
  {
    this.mainActivity = mainActivity;
  }

  final MainActivity mainActivity;
}
