/*
 * Runnable that MainStatusReceiver posts 7 seconds after a mode change. It sets MainActivity
 * itself back as ly_upload's click listener, replacing EmptyClickListener.
 */
package com.torritix.entranceguard_sh.activity;

class UploadButtonRestorer implements Runnable
{

  public void run()
  {
    receiver.mainActivity.ly_upload.setOnClickListener(receiver.mainActivity);
  }

  UploadButtonRestorer(MainStatusReceiver receiver)
  {
    this.receiver = receiver;
  }

  final MainStatusReceiver receiver;
}
