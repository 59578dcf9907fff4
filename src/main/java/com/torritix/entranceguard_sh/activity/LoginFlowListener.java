/*
 * Handles the server side of the card login. applySuccess takes the reply to the first request,
 * stores the server random and session id, and asks the card for a second authentication;
 * SecondAuthCallback then sends the confirm request. ensureSuccess takes the confirm reply, saves
 * the staff record through EntranceGuardFileUtil and reads the card's status table for
 * CardVerifyCallback. Empty replies, the "EEE,SYSTEM ERROR!!!" text and JSON that does not parse
 * end in messages to activity.conTO instead.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.torritix.entranceguard_sh.constant.Login;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.mirotra.operator.base.BaseCallback;
import com.mirotra.operator.baseimpl.TaskFactory;
import com.branerio.GDCAServiceUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 认证接口返回后，做验证码之类的
 *
 */
class LoginFlowListener extends Login {
    final LoginActivity activity;

    LoginFlowListener(LoginActivity loginActivity, Context context) {
        super(context);
        this.activity = loginActivity;
    }

    //本函参数为认证包请求的返回值
    @Override
    public void applySuccess(String content) {
        // A null content passes this check and throws at the next equals, outside the try.
        if ("".equals(content)) {
            //结束对话框，显示网络连接错误
            activity.conTO.sendEmptyMessage(1);
            activity.conTO.sendEmptyMessage(4);
        } else if (content.equals("EEE,SYSTEM ERROR!!!")) {
            //结束对话框，显示服务器出错
            activity.conTO.sendEmptyMessage(1);
            // This branch shows the toast directly rather than sending message 5 as ensureSuccess
            // does, so it must run on a thread with a Looper.
            Toast.makeText(activity, "服务器出错了", Toast.LENGTH_LONG).show();
        } else {
            JSONObject json;
            try {
                // Expects {"data":{"random_string":...,"sessionid":...}}. A missing key throws
                // into the catch, which sends only message 2.
                json = new JSONObject(content);
                //获取随机数
                activity.server_random = json.getJSONObject("data").getString("random_string");
                //获取会话id
                activity.uid = json.getJSONObject("data").getString("sessionid");
                //将server_random字符串Base64解码成字节数组
                byte[] server_bytes = Base64.decode(activity.server_random.getBytes(), Base64.DEFAULT);
                // SecondAuthCallback later reads uid and cardId back from the activity, so uid has
                // to be stored before this task is queued, as the order above does.
                ArrayList<BaseCallback> tasks = new ArrayList<BaseCallback>();
                tasks.add(new SecondAuthCallback(LoginFlowListener.this));
                //带验证码的二次认证
                activity.simManager.doTask(activity.simManager.getSecondAuthTask(activity.getApplicationContext(), server_bytes, tasks));
            } catch (Exception e) {
                //结束对话框，显示登录失败
                activity.conTO.sendEmptyMessage(2);
                // Bad JSON, a missing key, invalid Base64 or an exception from doTask all end
                // here.
                e.printStackTrace();
            }
        }
    }


    /**
     * 确认包的回调，参数为服务器的应答
     */
    @Override
    public void ensureSuccess(String content) {
        // The CA service is unbound before the reply is examined, so it is released on every
        // outcome, including errors.
        GDCAServiceUtil.unbindGDCAService();
        if ("".equals(content)) {
            //结束对话框，显示网络连接错误
            activity.conTO.sendEmptyMessage(1);
            activity.conTO.sendEmptyMessage(4);
        } else if (content.equals("EEE,SYSTEM ERROR!!!")) {
            //取消对话框，显示服务器出错
            activity.conTO.sendEmptyMessage(1);
            activity.conTO.sendEmptyMessage(5);
        } else {
            JSONObject json;
            try {
                json = new JSONObject(content);
                Log.i("确认包的应答", content);
                // A reply without result or result_code throws and lands in the catch, which
                // sends message 2.
                String resultCode = json.getJSONObject("result").getString("result_code");
                //判断"result_code"字段的值，来判断确认包是否成功
                if ("MMM".equals(resultCode)) {
                    //结束对话框，显示服务器出错
                    activity.conTO.sendEmptyMessage(1);
                    activity.conTO.sendEmptyMessage(5);
                } else if ("005".equals(resultCode)) {
                    //该卡未录入门禁系统
                    activity.conTO.sendEmptyMessage(3);
                    // Message 3 goes before message 1 here, and ISAVAIBLE becomes true, the
                    // opposite of the value the success branch writes.
                    EntranceGuardFileUtil.ISAVAIBLE = true;
                    activity.conTO.sendEmptyMessage(1);
                } else {
                    //其他返回值，解析data字段
                    JSONObject data = json.getJSONObject("data");
                    // Every key read here must exist in data. One missing field throws before
                    // anything is written, ending in message 2.
                    String randnum = data.getString("randnum");
                    String casimid = data.getString("casimid");
                    String staffid = data.getString("staffid");
                    String staffname = data.getString("staffname");
                    String staffsex = data.getString("staffsex");
                    String stafftelno = data.getString("stafftelno");
                    String departid = data.getString("departid");
                    String departname = data.getString("departname");
                    String companyname = data.getString("companyname");
                    String companyid = data.getString("companyid");
                    String jobtitle = data.getString("jobtitle");
                    String staffpic = data.getString(EntranceGuardFileUtil.STAFFPIC);
                    // The LinkedHashMap keeps entries in the order they are put, starting with
                    // address, cardno and verify_code.
                    LinkedHashMap<String, String> mp = new LinkedHashMap<String, String>();
                    mp.put("address", activity.address);
                    mp.put("cardno", activity.cardId);
                    // verify_code holds pairKey, the same value AuthMessageHandler passes to the
                    // connect-verify task.
                    mp.put("verify_code", activity.pairKey);
                    mp.put(EntranceGuardFileUtil.SESSIONID, activity.uid);
                    mp.put(EntranceGuardFileUtil.RANDNUM, randnum);
                    mp.put(EntranceGuardFileUtil.CASIMID, casimid);
                    mp.put(EntranceGuardFileUtil.STAFFID, staffid);
                    mp.put(EntranceGuardFileUtil.STAFFNAME, staffname);
                    mp.put(EntranceGuardFileUtil.STAFFSEX, staffsex);
                    mp.put(EntranceGuardFileUtil.STAFFTELNO, stafftelno);
                    mp.put(EntranceGuardFileUtil.DEPARTID, departid);
                    mp.put(EntranceGuardFileUtil.DEPARTNAME, departname);
                    mp.put(EntranceGuardFileUtil.COMPANYNAME, companyname);
                    mp.put(EntranceGuardFileUtil.COMPANYID, companyid);
                    mp.put(EntranceGuardFileUtil.STAFFPIC, staffpic);
                    mp.put(EntranceGuardFileUtil.JOBTITLE, jobtitle);

                    EntranceGuardFileUtil.ISAVAIBLE = false;
                    EntranceGuardFileUtil.writeDataToSDcard(mp, activity.getApplicationContext());


                    List<BaseCallback> tasks = new ArrayList<BaseCallback>();
                    // TaskFactory.empty fills the first callback slot and CardVerifyCallback the
                    // second, the same two-slot shape AuthMessageHandler builds.
                    tasks.add(TaskFactory.empty);
                    tasks.add(new CardVerifyCallback(LoginFlowListener.this));
                    //获取状态表
                    activity.simManager.doTask(TaskFactory.getTableTask(activity.simManager.bConn, activity.getApplicationContext(), activity.simManager.getSectionkey(), tasks));
                }
            } catch (Exception e) {
                //结束对话框，显示登录失败
                activity.conTO.sendEmptyMessage(2);
                // It is also reached if writeDataToSDcard or getTableTask throws, after ISAVAIBLE
                // has already been set to false.
                e.printStackTrace();
            }
        }
    }

}
