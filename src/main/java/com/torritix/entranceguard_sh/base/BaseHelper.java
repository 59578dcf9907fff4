/*
 * Static helpers for Gson serialisation of any object, lenient JSON parsing and a one-button alert
 * dialog.
 */
package com.torritix.entranceguard_sh.base;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseHelper {

	/**
	 * The object's fields as a JSON object, e.g. a PayInfor as the order the payment plugin reads.
	 */
	public static String toJSONString(Object obj) {
		return new Gson().toJson(obj);
	}

	/**
	 * Text that is not a JSON object gives an empty object, so optString finds nothing.
	 */
	public static JSONObject string2JSON(String str) {
		try {
			return new JSONObject(str);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	public static void showDialog(Activity context, String title, String message, int icon) {
		// The positive button has no listener, so tapping it only dismisses the dialog.
		new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
				.setPositiveButton("确定", null).show();
	}
}
