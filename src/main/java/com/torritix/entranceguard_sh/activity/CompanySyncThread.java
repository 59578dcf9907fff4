/*
 * Background thread that asks the server for the newest company message and counts it as new if
 * MainActivity's SharedPreferences has no entry for it yet. The card number and random number come
 * from the config file, and the request goes out through HttpUtil.post. After any reply other than
 * "-2", dialog message 8 is sent to MainActivity's handler. Failures while reading the config or
 * making the request are only logged, and no message follows.
 */
package com.torritix.entranceguard_sh.activity;

import android.util.Log;

import com.torritix.entranceguard_sh.entity.MyCompanyInfo;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.entranceguard_sh.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class CompanySyncThread extends Thread
{

  @Override
  public void run()
  {
    try
    {
      HashMap<String, String> params = new HashMap<String, String>();
      params.put("cmd", "CompanyMessage.getMessageN");
      Map<String, String> readFromConfigFile = EntranceGuardFileUtil.readDataFromSDcard(mainActivity.getApplicationContext());
      Map<String, String> datas = new HashMap<String, String>();
      datas.put("casimid", readFromConfigFile.get("cardno"));
      datas.put("randnum", readFromConfigFile.get(EntranceGuardFileUtil.RANDNUM));
      // startline 0 and countline 1 request one row starting from the first, and only index 0 of
      // the reply is read below.
      datas.put("startline", "0");
      datas.put("countline", "1");
      // The whole datas map is sent as one JSON string under a single form key.
      params.put("", (new JSONObject(datas)).toString());
      String data = HttpUtil.post("http://app.door-service.example:6080/door/index.php/Interfaces", params);
      Log.i("data", data);
      // A "-2" reply skips both the counter update and message 8.
      if (!"-2".equals(data))
      {
        try
        {
          JSONObject jsonObject = new JSONObject(data);
          JSONArray array = jsonObject.getJSONArray("data");
          JSONObject singleData = array.getJSONObject(0);
          MyCompanyInfo info = new MyCompanyInfo(singleData.getString(""), singleData.getString("cmname"), singleData.getString("cmintro"), singleData.getString("companyid"), singleData.getString("createtime"), singleData.getString("weburl"));
          // check if the data is already in SP, if not, increment the
          // count by one
          String xx = mainActivity.sp.getString(info.cmID + "", "");
          // An empty string means nothing is stored under this cmID. This method never stores the
          // entry itself, so every run adds one until something else saves it. For example, a
          // count of 2 becomes 3.
          if ("".equals(xx))
          {
            int count = mainActivity.sp.getInt(EntranceGuardFileUtil.SP_KEY_COMPANY_COUNT, 0);
            mainActivity.sp.edit().putInt(EntranceGuardFileUtil.SP_KEY_COMPANY_COUNT, count + 1).commit();
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
          // A parse failure resets the counter to 0 and falls through to message 8.
          mainActivity.sp.edit().putInt(EntranceGuardFileUtil.SP_KEY_COMPANY_COUNT, 0).commit();
        }

        mainActivity.dialogHandler.sendEmptyMessage(8);
      }
    }
    catch (Exception e)
    {
      // Reached on config, request or HTTP errors, and message 8 is not sent on this path.
      e.printStackTrace();
    }
  }

  CompanySyncThread(MainActivity mainActivity)
  {
    this.mainActivity = mainActivity;
  }

  final MainActivity mainActivity;
}
