/*
 * Parses the server's door-access list for AuthorizeEntranceActivity. Each entry fills three
 * parallel lists: a display row in doorList, the door id bytes in keyId, and an opening key in
 * keyData. The result is reported through dialogHandler, and updateKeys() is called when the list
 * was loaded or reported empty.
 */
package com.torritix.entranceguard_sh.activity;

import android.util.Log;

import com.torritix.entranceguard_sh.listener.DataBackListener;
import com.fenrinia.bluetooth43.BLECommon;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class DoorListDataListener extends DataBackListener{
    final AuthorizeEntranceActivity activity;
    DoorListDataListener(AuthorizeEntranceActivity activity){
    	this.activity = activity;
    }

    @Override
    public void receiveSuccess(String response) {
      Log.i("result", "门禁列表  ：" + response);
      try {
        // Placed before parsing, so the dialog closes even when the reply is malformed.
        activity.dismissDialog();
        JSONObject js = new JSONObject(response);
        JSONObject jrs = js.getJSONObject("result");
        // The integer is converted to a string and back again. A non-integer result_code throws,
        // which leads to message 5.
        String result_code = jrs.getInt("result_code")+"";
        switch (Integer.valueOf(result_code)) {
        case 0:
          // A countnum of zero or less sends no message and skips updateKeys. The three lists then
          // keep their previous contents.
          if (js.getInt("countnum") > 0) {
            // The three lists are cleared and appended in the same order, so index i refers to the
            // same door in doorList, keyId and keyData.
            activity.doorList.clear();
            activity.keyId.clear();
            activity.keyData.clear();
            JSONArray mArrays = js.getJSONArray("data");
            for (int i = 0; i < mArrays.length(); i++) {
              JSONObject jds = mArrays.getJSONObject(i);
              String doorid = jds.getString("doorid");

              // 钥匙列表中加入doorId
              activity.keyId.add(BLECommon.hexStringToBytes(doorid));
              String starttime = jds.getString("starttime");
              String finaltime = jds.getString("finaltime");
              // 在钥匙列表中加入开门码
              String strKey = "01" + doorid + starttime + finaltime + "000000";
              byte[] key = BLECommon.hexStringToBytes(strKey);
              activity.keyData.add(key);

              int remainnum = jds.getInt("remainnum");
              String doorintro = jds.getString("doorintro");

              HashMap<String, String> temp = new HashMap<String, String>();
              // Labels are numbered from 1, so the first entry is "门禁 1".
              temp.put("doorunmber", "门禁 " + (i + 1));
              temp.put("doorid", doorid + "");
              temp.put("starttime", starttime);
              temp.put("finaltime", finaltime);
              temp.put("remainnum", remainnum + "");
              temp.put("doorintro", doorintro);
              // The "falg" key holds the top-level flag, which is the same for every row.
              temp.put("falg", js.getString("flag"));
              activity.doorList.add(temp);
            }
            // The list view is refreshed first, and then the keys are pushed out from the rebuilt
            // keyData.
            activity.dialogHandler.sendEmptyMessage(2);  // 更新列表
            activity.updateKeys();  // 更新门禁
          }
          break;
        case 3: 
          // For result 3, the empty-list toast is shown and updateKeys runs with lists that have
          // not been cleared.
          activity.dialogHandler.sendEmptyMessage(3);
          activity.updateKeys();
          break;
        default:
          activity.dialogHandler.sendEmptyMessage(4);
          break;
        }
      } catch (Exception e) {
        e.printStackTrace();
        // Any exception, including a missing key, sends message 5. That message shows the network
        // toast and ends the refresh.
        activity.dialogHandler.sendEmptyMessage(5);
      }
    }
}
