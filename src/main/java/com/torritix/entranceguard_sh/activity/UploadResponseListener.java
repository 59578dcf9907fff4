/*
 * Handles the server reply to an authority-record upload. A "-2" reply, or a result_code other
 * than "000", clears the syncing flag and posts dialog message 7 with a text. A "000" reply's
 * first "respond" field is decoded from hex and sent to the card as an UpdateResponse task. That
 * task's UpdateResponseCallback ends the sync, so the flag stays set until the card has answered.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.torritix.entranceguard_sh.listener.DataBackListener;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.mirotra.operator.baseimpl.Task;
import com.mirotra.operator.baseimpl.TaskFactory;
import com.fenrinia.bluetooth43.BLECommon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class UploadResponseListener extends DataBackListener
{

  @SuppressWarnings("unchecked")
  @Override
  public void receiveSuccess(String data)
  {
    Log.i("", data);
    if ("-2".equals(data))
    {
      // Message 7 carries its text in obj, here a fixed upload-failed message.
      mainActivity.dialogHandler.sendMessage(Message.obtain(mainActivity.dialogHandler, 7, "上传记录失败"));
      mainActivity.getSharedPreferences(EntranceGuardFileUtil.SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(EntranceGuardFileUtil.SP_KEY_SYNING, false).commit();
    }
    else
    {
      try
      {
        JSONObject obj = new JSONObject(data);
        // A missing result or result_code throws into the catch, which only calls onSyncDone.
        if ((obj.getJSONObject("result").getString("result_code")).equals("000"))
        {
          JSONArray array = obj.getJSONArray("data");
          JSONObject json = array.getJSONObject(0);
          String response = json.getString("respond");
          // A raw ArrayList holds TaskFactory.empty followed by UpdateResponseCallback, which is
          // why the unchecked warning is suppressed.
          ArrayList infos = new ArrayList();
          infos.add(TaskFactory.empty);
          infos.add(new UpdateResponseCallback(this));
          // The decoded respond bytes go to the card over the SIM manager's connection, together
          // with its current section key.
          Task task = TaskFactory.UpdateResponse(mainActivity.getApplicationContext(), mainActivity.simManager.bConn, BLECommon.hexStringToBytes(response), infos, mainActivity.simManager.getSectionkey());
          mainActivity.simManager.doTask(task);
        }
        else
        {
          mainActivity.getSharedPreferences(EntranceGuardFileUtil.SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(EntranceGuardFileUtil.SP_KEY_SYNING, false).commit();
          // The server's message text is passed to the UI as message 7's obj.
          String message = obj.getString("");
          Message obtain = Message.obtain(mainActivity.dialogHandler, 7, message);
          mainActivity.dialogHandler.sendMessage(obtain);
        }
      }
      catch (Exception e)
      {
        mainActivity.onSyncDone();
        e.printStackTrace();
      }
    }
  }

  UploadResponseListener(MainActivity mainActivity)
  {
    this.mainActivity = mainActivity;
  }

  final MainActivity mainActivity;
}
