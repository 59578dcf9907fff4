/*
 * Click listener that does nothing. MainStatusReceiver installs it to make the upload control
 * inert for a while.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener
{

  public void onClick(View v)
  {  
  }

  EmptyClickListener(MainStatusReceiver receiver)
  {
    this.receiver = receiver;
  }

  final MainStatusReceiver receiver;
}
