/*
 * Parses the department list response into maps keyed departid and departname and appends them to
 * the fragment's departmentList. It then posts message 0 to dataHandler so the adapter refreshes.
 */
package com.torritix.entranceguard_sh.fragment;

import com.torritix.entranceguard_sh.listener.DataBackListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取部门内容的监听器
 */
class DepartmentListListener extends DataBackListener {
    final DepartmentAttendanceFragment fragment;

    DepartmentListListener(DepartmentAttendanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void receiveSuccess(String response) {
        fragment.sendRefreshMessage();
        try {
            //解析json
            JSONObject result = new JSONObject(response);
            // Both conditions must hold: result_memo exactly "OK" and countnum above 0. Otherwise,
            // or if parsing throws, nothing is added and no message is sent. The loop then uses
            // the array's own length, not countnum.
            if ((result.getJSONObject("result").getString("result_memo").equals("OK"))
                    && (result.getInt("countnum") > 0)) {// 有单位列表
                JSONArray departlist = result.getJSONArray("data");
                for (int i = 0; i < departlist.length(); i++) {
                    JSONObject departobject = departlist.getJSONObject(i);
                    Map<String, String> departmap = new HashMap<String, String>();
                    departmap.put("departid", departobject.getString("departid"));
                    departmap.put("departname", departobject.getString("departname"));
                    fragment.departmentList.add(departmap);
                }
                // 设置单位列表
                fragment.dataHandler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
        }
    }
}
