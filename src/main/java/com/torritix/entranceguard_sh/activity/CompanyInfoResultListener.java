/*
 * Handles the server reply to a company-info request made from ManagerActivity. The loading dialog
 * is dismissed first and a "-2" reply posts message 5. Otherwise the first entry of the JSON data
 * array is stored in the activity's preferences `s`, and CompanyInfoActivity is started with that
 * entry's weburl.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.Intent;
import android.util.Log;

import com.torritix.entranceguard_sh.entity.MyCompanyInfo;
import com.torritix.entranceguard_sh.listener.DataBackListener;

import org.json.JSONArray;
import org.json.JSONObject;

class CompanyInfoResultListener extends DataBackListener
{

  @Override
  public void receiveSuccess(String data)
  {
    // Dismissed before the reply is inspected, so the loading dialog closes whether the reply
    // succeeds or fails.
    managerActivity.dismissLoading();
    Log.i("data", data);
    if ("-2".equals(data))
    {
      managerActivity.dialogHandler.sendEmptyMessage(5);
    }
    else
    {
      try
      {
        JSONObject json = new JSONObject(data);
        JSONArray array = json.getJSONArray("data");
        // getJSONObject(0) throws on an empty data array, which routes to the catch.
        JSONObject singleInfo = array.getJSONObject(0);
        MyCompanyInfo info = new MyCompanyInfo(singleInfo.getString(""), singleInfo.getString("cmname"), singleInfo.getString("cmintro"), singleInfo.getString("companyid"), singleInfo.getString("createtime"), singleInfo.getString("weburl"));
        // put the single company info into SharedPreferences
        managerActivity.s.edit().putString(singleInfo.getString(""), info.toString()).commit();
        Intent intent = new Intent();
        intent.putExtra("url", singleInfo.getString("weburl"));
        intent.setClass(managerActivity, CompanyInfoActivity.class);
        managerActivity.startActivity(intent);
      }
      catch (Exception e)
      {
        // Errors skip storing and launching and post message 3.
        e.printStackTrace();
        managerActivity.dialogHandler.sendEmptyMessage(3);
      }
    }
  }

  CompanyInfoResultListener(ManagerActivity managerActivity)
  {
    this.managerActivity = managerActivity;
  }

  final ManagerActivity managerActivity;
}
