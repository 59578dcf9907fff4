/*
 * Dismiss listener that calls DataGetter.interrupt() each time the dialog it is attached to
 * closes, whether code or the user dismissed it.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;

import com.torritix.entranceguard_sh.constant.DataGetter;

class LoadingDismissListener implements DialogInterface.OnDismissListener
{

  @Override
  public void onDismiss(DialogInterface dialog)
  {
    DataGetter.interrupt();
  }

  LoadingDismissListener(ManagerActivity managerActivity)
  {
    this.managerActivity = managerActivity;
  }

  final ManagerActivity managerActivity;
}
