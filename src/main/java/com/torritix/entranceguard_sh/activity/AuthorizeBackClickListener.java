/*
 * Click listener that finishes the AuthorizeConfirmActicity it was built with, no matter which
 * view was clicked.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class AuthorizeBackClickListener implements View.OnClickListener
{

  public void onClick(View v)
  {
    authorizeActivity.finish();
  }

  AuthorizeBackClickListener(AuthorizeConfirmActicity acticity)
  {
    authorizeActivity = acticity;
  }

  final AuthorizeConfirmActicity authorizeActivity;
}
