/*
 * Runnable that calls WelcomeActivity.enterMainWithDelay(), so the call can be passed wherever a
 * Runnable is expected.
 */
package com.torritix.entranceguard_sh.activity;

class WelcomeTaskRunnable implements Runnable{
    final WelcomeActivity activity;
    WelcomeTaskRunnable(WelcomeActivity activity){
      this.activity = activity;
    }
    public void run() {
      activity.enterMainWithDelay();
    }
  }
