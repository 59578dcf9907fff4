/*
 * Parses the flow-consumption history response into FlowConsumingRecordInfo objects in the
 * fragment's fList and signals fragment.handler: -2 for the "-2" failure string, 0 after a "000"
 * result, and 4 for "004". Any other result code sends nothing and leaves fList empty. A
 * JSONException is only printed, so the fragment gets no result message in that case either.
 * sendRefreshMessage runs first on every call, including the failure path.
 */
package com.torritix.entranceguard_sh.fragment;

import android.util.Log;

import com.torritix.entranceguard_sh.entity.FlowConsumingRecordInfo;
import com.torritix.entranceguard_sh.listener.DataBackListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取历史流量记录
 */
class FlowHistoryDataListener extends DataBackListener {

    final FlowHistoryFragment fragment;

    FlowHistoryDataListener(FlowHistoryFragment fragment) {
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
        // The condition holds for any list size, so fList is cleared on every response that gets
        // past the "-2" check, and a refresh replaces the records instead of stacking them.
        if (!fragment.fList.isEmpty() || fragment.fList.size() == 0) {
            //防止刷新数据导致重复加载
            fragment.fList.clear();
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String result_code = jsonObject.getJSONObject("result").getString("result_code");
            if ("000".equals(result_code)) {
                // 获取订单数据
                JSONArray dataArr = jsonObject.getJSONArray("data");
                String billid, amount, yearmon, status, pay_way, create_time, casimid, callno, flow, oper_code;
                String pay_time, pro_name, serialid, apply_time, finish_time;
                FlowConsumingRecordInfo info;

                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject obj = dataArr.getJSONObject(i);
                    // optString returns an empty string for a missing key, so absent fields never
                    // abort the loop. Only a missing result or data object, or a non-object array
                    // element, throws.
                    billid = obj.optString("billid");
                    callno = obj.optString("callno");
                    casimid = obj.optString("casimid");
                    yearmon = obj.optString("yearmon");
                    amount = obj.optString("amount");
                    flow = obj.optString("flow");
                    pro_name = obj.optString("pro_name");
                    status = obj.optString("status");
                    create_time = obj.optString("create_time");
                    oper_code = obj.optString("oper_code");
                    pay_way = obj.optString("pay_way");
                    pay_time = obj.optString("pay_time");
                    serialid = obj.optString("serialid");
                    apply_time = obj.optString("apply_time");
                    finish_time = obj.optString("finish_time");
                    info = new FlowConsumingRecordInfo(billid, callno, casimid, yearmon, amount, flow,
                            pro_name, status, create_time, oper_code, pay_way, pay_time, serialid, apply_time, finish_time);
                    if (info != null) {
                        fragment.fList.add(info);
                    }
                }
                // Message 0 is sent even when data is an empty array; the result handler then
                // shows the empty state.
                fragment.handler.sendEmptyMessage(0);
            } else if ("004".equals(result_code))
                fragment.handler.sendEmptyMessage(4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
