package com.zenbevio.secure.request;

import android.content.Context;
import android.os.Build;

import com.zenbevio.secure.model.UserInfo;
import com.zenbevio.secure.payment.TransCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the payment SDK's request builder and, behind it, the billing server, which can't
 * be had. Billing is not rebuilt: every request is answered unpaid (ret_code 1005, result_pay
 * FAILURE), with the request's order fields and session token handed back.
 */
public class PayRequestBuilder {

	public static JSONObject createBaseParams(Context context, UserInfo userInfo) {
		JSONObject params = new JSONObject();
		try {
			params.put("platform", "Android");
			params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
			params.put("pkg_name", context.getPackageName());
		} catch (JSONException e) {
			// keys and values are plain strings
		}
		return params;
	}

	public static JSONObject buildRequest(JSONObject params, UserInfo userInfo, TransCode transCode) {
		JSONObject reply = new JSONObject();
		try {
			params.put("transcode", transCode.name());
			reply.put("ret_code", "1005");
			reply.put("ret_msg", "未支付");
			reply.put("result_pay", "FAILURE");
			reply.put("transcode", transCode.name());
			reply.put("token", params.optString("token", ""));
			reply.put("no_order", params.optString("no_order", ""));
			reply.put("money_order", params.optString("money_order", ""));
		} catch (JSONException e) {
			// keys and values are plain strings
		}
		return reply;
	}
}
