/*
 * Drives the payment steps of the flow screen on the main thread. Code 4 carries a PayInfor, which
 * is serialised to JSON and passed to MobileSecurePayer along with activity.handler and reply code
 * 5. Code 5 reads ret_code and either queries the rest times or shows cancelTraceDialog. Code -2
 * shows the timeout toast.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.base.BaseHelper;
import com.torritix.entranceguard_sh.entity.PayInfor;
import com.torritix.entranceguard_sh.util.MobileSecurePayer;
import com.torritix.entranceguard_sh.util.ToastUtil;

import org.json.JSONObject;

class FlowPayHandler extends Handler {
    //外部类对象引用
    final FlowDetailActivity activity;

    FlowPayHandler(FlowDetailActivity flowDetailActivity) {
        activity = flowDetailActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                PayInfor payinfo = (PayInfor) msg.obj;
                String orderInfo = BaseHelper.toJSONString(payinfo);
                new MobileSecurePayer().pay(orderInfo, activity.handler, 5, activity, false);
                break;
            case 5:
                String httpRsp = (String) msg.obj;
                JSONObject retObj = BaseHelper.string2JSON(httpRsp);
                String retCode = retObj.optString("ret_code");
                String retMsg = retObj.optString("ret_msg");
                // optString returns an empty string for a missing key, so a reply without ret_code
                // counts as a failure, like any code other than "0000".
                if ("0000".equals(retCode)) {
                    //查询当前可用流量

                    Log.d("retCode", "支付成功，交易状态码：" + "retCode:==>>" + retCode);
                    activity.queryRestTimes(false);
                } else {
                    //失败，弹出对话框
                    activity.cancelTraceDialog.show();
                }
                break;
            case -2:
                ToastUtil.showShort(activity.context, activity.getString(R.string.toast_message_request_timeout_failed));
                break;
        }
    }
}
