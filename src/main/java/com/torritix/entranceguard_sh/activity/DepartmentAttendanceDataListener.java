/*
 * Turns an attendance query reply into rows for the department details screen. The activity's
 * records list is emptied first, and the reply is branched on result_code. For code 0, each record
 * becomes a map of four strings, then dialogHandler gets message 4. Code 3 sends message 3
 * instead, and any other code sends nothing.
 */
package com.torritix.entranceguard_sh.activity;

import com.torritix.entranceguard_sh.listener.DataBackListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 考勤记录查询回调函数
 */
class DepartmentAttendanceDataListener extends DataBackListener {
    //外部类对象引用
    final DepartmentDetailsActivity activity;

    DepartmentAttendanceDataListener(DepartmentDetailsActivity departmentDetailsActivity) {
        activity = departmentDetailsActivity;
    }

    @Override
    public void receiveSuccess(String result) {
        // The list is cleared before parsing, so a parse error or an unhandled result_code leaves
        // it empty rather than holding the previous rows.
        activity.records.clear();
        activity.dismissLoadingDialog();
        try {
            JSONObject json = new JSONObject(result);
            int eventCode = json.getJSONObject("result").getInt("result_code");
            switch (eventCode) {
                case 3:
                    activity.dialogHandler.sendEmptyMessage(3);
                    break;
                case 0:
                    int countnum = json.getInt("countnum");
                    if (countnum > 0) {
                        JSONArray records = json.getJSONArray("data");
                        // The loop runs to countnum, not to the array length. If countnum is 3 but
                        // data holds two entries, getJSONObject(2) throws. The catch then ends the
                        // work with two rows added and no message sent.
                        for (int i = 0; i < countnum; i++) {
                            JSONObject temp = records.getJSONObject(i);
                            String date = temp.getString("date");
                            int status = temp.getInt("status");
                            String staffname = temp.getString("staffname");
                            String time = temp.getString("time");
                            Map<String, String> item = new HashMap<String, String>();
                            item.put("date", date);
                            item.put("status", String.valueOf(status));
                            item.put("staffname", staffname);
                            item.put("time", time);
                            activity.records.add(item);
                        }
                    }
                    activity.dialogHandler.sendEmptyMessage(4);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
