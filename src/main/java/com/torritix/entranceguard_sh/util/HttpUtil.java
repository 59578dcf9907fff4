/*
 * Delegates to OkHttpUtil.okHttpPost with the charset fixed to UTF-8 and returns its result
 * unchanged.
 */
package com.torritix.entranceguard_sh.util;

import java.util.HashMap;

import okio.OkHttpUtil;

/**
 * Form POST to the backend. The values of params must be Strings ("cmd", "prm"). Returns the body,
 * or "-2" when the request fails.
 */
public class HttpUtil {

	public static String post(String url, HashMap params) {
		return OkHttpUtil.okHttpPost(url, params, "UTF-8");
	}
}
