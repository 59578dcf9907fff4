package com.torritix.host.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.torritix.entranceguard_sh.util.MobileSecurePayer;
import com.zenbevio.android.app.IPayService;
import com.zenbevio.android.app.IRemoteServiceCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the payment plugin app's pay service (a billing service, not rebuilt). It answers
 * every order unpaid (ret_code "1001") unless a test's own call, setPaid(true), makes it pay;
 * then ret_code is "0000". The reply carries the order's no_order and money_order back.
 * install() registers it under Robolectric for the intent util.MobileSecurePayer binds, so the
 * app's bindService reaches it in-process.
 */
public class PayPlugin extends IPayService.Stub {
	private static boolean paid;
	private final List<IRemoteServiceCallback> callbacks = new ArrayList<IRemoteServiceCallback>();

	public static void install() {
		paid = false;
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(IPayService.class.getName()).setPackage(MobileSecurePayer.PLUGIN_PACKAGE),
				new ComponentName(MobileSecurePayer.PLUGIN_PACKAGE, PayPlugin.class.getName()),
				new PayPlugin());
	}

	/** Only a test sets this; install() starts the plugin unpaid. */
	public static void setPaid(boolean pay) {
		paid = pay;
	}

	@Override
	public String pay(String orderInfo) {
		JSONObject reply = new JSONObject();
		try {
			JSONObject order = new JSONObject(orderInfo);
			reply.put("no_order", order.optString("no_order"));
			reply.put("money_order", order.optString("money_order"));
			reply.put("ret_code", paid ? "0000" : "1001");
			reply.put("ret_msg", paid ? "交易成功" : "未支付");
		} catch (JSONException e) {
			try {
				reply.put("ret_code", "1004");
				reply.put("ret_msg", "订单格式错误");
			} catch (JSONException ignored) {
			}
		}
		return reply.toString();
	}

	@Override
	public void registerCallback(IRemoteServiceCallback callback) {
		callbacks.add(callback);
	}

	@Override
	public void unregisterCallback(IRemoteServiceCallback callback) {
		callbacks.remove(callback);
	}
}
