/*
 * Click listener that finishes the ManagerActivity it was built with, whichever view was clicked.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class ManagerBackClickListener implements View.OnClickListener
{

  @Override
  public void onClick(View v)
  {
    managerActivity.finish();
  }

  ManagerBackClickListener(ManagerActivity managerActivity)
  {
    this.managerActivity = managerActivity;
  }

  final ManagerActivity managerActivity;
}
