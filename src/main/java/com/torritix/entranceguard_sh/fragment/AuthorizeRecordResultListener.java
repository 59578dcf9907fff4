/*
 * Parses the authorization-record list response and reports the outcome to the fragment's
 * outsideHandler by message code: 5 after records load, 3 when there are none, 7 for result_code
 * 4, 6 for result_code 6, and 4 for any other code or any exception. recordList is refilled with
 * AuthRecordItem objects while the fragment's three status counters are incremented per record.
 * sendRefreshMessage runs both before parsing and after the switch, on success and failure paths
 * alike.
 */
package com.torritix.entranceguard_sh.fragment;

import android.util.Log;

import com.torritix.entranceguard_sh.entity.AuthRecordItem;
import com.torritix.entranceguard_sh.listener.DataBackListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment：AuthorizeRecordOutsideFragment
 * -------------------------------------
 * Empty：该listener处理无授权记录
 * Error：所有错误的处理
 * Success：正常加载数据
 */
class AuthorizeRecordResultListener extends DataBackListener {

    final AuthorizeRecordOutsideFragment fragment;

    AuthorizeRecordResultListener(AuthorizeRecordOutsideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void receiveSuccess(String response) {
        Log.i("result", "授权外部记录   " + response);
        // Clearing first means an error response leaves an empty list instead of the previous
        // records, except that records added before a mid-loop failure stay.
        fragment.recordList.clear();
        fragment.sendRefreshMessage();

        // 回复的data数据解析，根据result_code分别处理
        try {
            JSONObject result = new JSONObject(response);
            int result_code = result.getJSONObject("result").getInt("result_code");

            switch (result_code) {
                case 0: {//0:操作成功
                    int count = result.getInt("countnum");//记录条数
                    if (count > 0) {
                        JSONArray array = result.getJSONArray("data");//得到展示记录数组
                        // The loop trusts countnum rather than the array length: with countnum 3
                        // and two data entries, getJSONObject(2) throws, the catch posts message
                        // 4, and the first two records remain in recordList.
                        for (int i = 0; i < count; i++) {
                            JSONObject obj = array.getJSONObject(i);
                            String ordername = obj.getString("ordername");
                            String status = obj.getString("status");
                            String date = obj.getString("date");
                            String destination = obj.getString("destination");
                            String time = obj.getString("time");
                            String orderid = obj.getString("orderid");

                            //分类统计
                            switch (Integer.parseInt(status)) {
                                case 1:
                                    fragment.normalCount++;
                                    break;
                                case 2:
                                    fragment.totalCount++;
                                    break;
                                case 3:
                                    fragment.abnormalCount++;
                                    break;
                            }
                            fragment.recordList.add(new AuthRecordItem(orderid, ordername, status, date, destination,time));
                        }
                        // 显示获取的记录，更新listview的数据
                        fragment.outsideHandler.sendEmptyMessage(5);
                    }
                    // With result_code 0 and countnum 0 no message is sent, so only the two
                    // refresh calls reach the fragment.
                    break;
                }
                case 3: {//没有历史授权记录
                    Log.i("result", "没有授权记录");
                    fragment.outsideHandler.sendEmptyMessage(3);
                    break;
                }
                case 4: {
                    fragment.outsideHandler.sendEmptyMessage(7);
                    break;
                }
                case 6: {
                    fragment.outsideHandler.sendEmptyMessage(6);
                    break;
                }
                default: {//其他错误，提示获取失败
                    fragment.outsideHandler.sendEmptyMessage(4);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.outsideHandler.sendEmptyMessage(4);
        }
        fragment.sendRefreshMessage();
    }
}
