/*
 * Background thread that waits three seconds and then calls WelcomeActivity.checkLoginState(). If
 * the wait is interrupted, the check is skipped.
 */
package com.torritix.entranceguard_sh.activity;

class WelcomeDelayThread extends Thread{
    final WelcomeActivity activity;
    WelcomeDelayThread(WelcomeActivity activity){
      this.activity = activity;
    }
    public void run(){
      try {  
        Thread.sleep(3000);  
        activity.checkLoginState();
      } catch (InterruptedException e) {  
          e.printStackTrace();  
      }  
    }
  }
