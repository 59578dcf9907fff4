/*
 * Background thread that fetches up to 100 activity entries from the server. For each entry not
 * yet in MainActivity's SharedPreferences, it adds one to a stored counter. Request fields come
 * from the config file. The reply is only parsed when it is not "-2" and its result_code is "000".
 * Unlike CompanySyncThread, it sends dialog message 8 after any completed request, including a
 * "-2" reply.
 */
package com.torritix.entranceguard_sh.activity;

import android.util.Log;

import com.torritix.entranceguard_sh.entity.PerentialInfo;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.entranceguard_sh.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class PerentialSyncThread extends Thread
{

  @Override
  public void run()
  {
    try
    {
      HashMap<String, String> params = new HashMap<String, String>();
      params.put("cmd", "Activity.getActivityN");
      Map<String, String> readFromConfigFile = EntranceGuardFileUtil.readDataFromSDcard(mainActivity.getApplicationContext());
      Map<String, String> datas = new HashMap<String, String>();
      datas.put("casimid", readFromConfigFile.get("cardno"));
      datas.put("randnum", readFromConfigFile.get(EntranceGuardFileUtil.RANDNUM));
      datas.put("startline", "0");
      // startline 0 with countline 100 requests the first 100 rows.
      datas.put("countline", "100");
      params.put("", (new JSONObject(datas)).toString());
      String data = HttpUtil.post("http://app.door-service.example:6080/door/index.php/Interfaces", params);
      Log.i("data", data);
      if (!"-2".equals(data))
      {
        try
        {
          JSONObject jsonObject = new JSONObject(data);
          JSONObject result = jsonObject.getJSONObject("result");
          String resultCode = result.getString("result_code");
          // Any other result_code leaves the counter unchanged but still reaches message 8.
          if ("000".equals(resultCode))
          {
            JSONArray dataArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++)
            {
              JSONObject singlePerential = dataArray.getJSONObject(i);
              PerentialInfo info = new PerentialInfo(singlePerential.getString(""), singlePerential.getString("intro"), singlePerential.getString("logo"), singlePerential.getString("detail"));
              // check if the data is already in SP, if not, increment the
              // count by one
              String xx = mainActivity.sp.getString("acID" + info.acID, "");
              // Keys are "acID" plus the id, so id 7 is looked up as "acID7". Each entry without a
              // stored value adds one. For example, 3 unseen entries out of 10 turn a count of 4
              // into 7.
              if ("".equals(xx))
              {
                int count = mainActivity.sp.getInt(EntranceGuardFileUtil.SP_KEY_PERENTIAL_COUNT, 0);
                // The counter is read and committed once per entry, and commit is synchronous, so
                // the next iteration sees the new value.
                mainActivity.sp.edit().putInt(EntranceGuardFileUtil.SP_KEY_PERENTIAL_COUNT, count + 1).commit();
              }
            }

          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
          // An error partway through resets the counter to 0, discarding the increments already
          // made in this run.
          mainActivity.sp.edit().putInt(EntranceGuardFileUtil.SP_KEY_PERENTIAL_COUNT, 0).commit();
        }
      }

      // Runs after every reply, so message 8 follows even "-2". Only an exception before this
      // point skips it.
      mainActivity.dialogHandler.sendEmptyMessage(8);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  PerentialSyncThread(MainActivity mainActivity)
  {
    this.mainActivity = mainActivity;
  }

  final MainActivity mainActivity;
}
