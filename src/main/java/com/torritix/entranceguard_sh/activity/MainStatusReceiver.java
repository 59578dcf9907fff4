/*
 * Broadcast receiver for MainActivity that checks three actions one after another with separate
 * ifs. A network-error action shows a toast and clears the syncing flag. A mode-change action
 * makes the upload control inert for 7 seconds and also clears the flag. The notify action
 * refreshes the hint counts.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.fenrinia.bluetooth43.GlobalConfig;

class MainStatusReceiver extends BroadcastReceiver
{

  @Override
  public void onReceive(Context context, Intent intent)
  {
    
    String action = intent.getAction();
    // The literal is compared against the action, so a null action is handled here, and the later
    // checks test for null explicitly.
    if ("com.torritix.entrancegurad.neterror".equals(action))
    {
      Toast.makeText(mainActivity.getApplicationContext(), "连接不上服务器", Toast.LENGTH_LONG).show();
      mainActivity.getSharedPreferences(EntranceGuardFileUtil.SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(EntranceGuardFileUtil.SP_KEY_SYNING, false).commit();
    }
  
    if(action!=null&&GlobalConfig.ACTION_CHANGE_MODE.equals(action)){
      
       // Cancelling the pending restore first means repeated mode changes restart the 7000 ms
       // window instead of stacking restores. For example, a second broadcast at 5 s moves the
       // restore from 7 s to 12 s.
       mainActivity.dialogHandler.removeCallbacks(restoreTask);
       mainActivity.ly_upload.setOnClickListener(new EmptyClickListener(this));
       mainActivity.dialogHandler.postDelayed(restoreTask, 7000L);
      mainActivity.getSharedPreferences(EntranceGuardFileUtil.SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(EntranceGuardFileUtil.SP_KEY_SYNING, false).commit();
     }
    if(action!=null&&"com.torritix.ca_entranceguard.notifydoprget".equals(action)){
      mainActivity.refreshHintCounts(); 
    }
  }
  MainStatusReceiver(MainActivity mainActivity)
  {
    // A single Runnable instance is kept so that removeCallbacks can find and cancel the earlier
    // posting.
    restoreTask = new UploadButtonRestorer(this);
    this.mainActivity = mainActivity;
  }

  Runnable restoreTask;
  final MainActivity mainActivity;
}
