/*
 * Parses the flow-package product response. On result_code "000" it stores the data object's
 * callno on the fragment, fills fList with FlowPackProductInfo entries and posts message 0 to
 * fragment.handler. The "-2" failure string posts -2 instead, and a JSONException is only printed.
 * sendRefreshMessage runs first on every call.
 */
package com.torritix.entranceguard_sh.fragment;

import android.util.Log;

import com.torritix.entranceguard_sh.entity.FlowPackProductInfo;
import com.torritix.entranceguard_sh.listener.DataBackListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取流量套餐产品列表
 */
class FlowPackageDataListener extends DataBackListener {

    final FlowPackageFragment fragment;

    FlowPackageDataListener(FlowPackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void receiveSuccess(String data) {

        Log.i("result", "data:==>>" + data);

        fragment.sendRefreshMessage();
        if ("-2".equals(data)) {
            fragment.handler.sendEmptyMessage(-2);
            return;
        }
        // fList is cleared on every response other than "-2", so a reload replaces the list rather
        // than appending to it.
        if (!fragment.fList.isEmpty() || fragment.fList.size() == 0) {
            //防止刷新数据导致重复加载
            fragment.fList.clear();
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject result = jsonObject.getJSONObject("result");
            // Both result and data are read before the code is checked, so a response without a
            // data object throws and sends nothing, whatever its result_code.
            JSONObject orderObj = jsonObject.getJSONObject("data");

            if ("000".equals(result.getString("result_code"))) {
                // 获取产品数据
                JSONArray dataArr = orderObj.getJSONArray("product");
                fragment.callno = orderObj.getString("callno");

                // Message 1 is posted only for a usable callno: neither empty nor the text "null",
                // which getString yields when the JSON value is null.
                if (!"".equals(fragment.callno) && fragment.callno != null && !"null".equals(fragment.callno)) {
                    fragment.handler.sendEmptyMessage(1);
                }

                String pro_id, pro_model, pro_name, pro_amount, pro_type, pro_status,
                        pro_picurl, pro_memo, pro_addtime;
                FlowPackProductInfo info;

                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject obj = dataArr.getJSONObject(i);
                    pro_id = obj.optString("pro_id");
                    pro_model = obj.optString("pro_model");
                    pro_name = obj.optString("pro_name");
                    pro_amount = obj.optString("pro_amount");
                    pro_type = obj.optString("pro_type");
                    pro_status = obj.optString("pro_status");
                    pro_picurl = obj.optString("pro_picurl");
                    pro_memo = obj.optString("pro_memo");
                    pro_addtime = obj.optString("pro_addtime");

                    info = new FlowPackProductInfo(pro_id, pro_model, pro_name, pro_amount, pro_type,
                            pro_status, pro_picurl, pro_memo, pro_addtime);
                    // Entries are added without filtering, so products of any pro_status are
                    // listed.
                    fragment.fList.add(info);
                }
                fragment.handler.sendEmptyMessage(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
