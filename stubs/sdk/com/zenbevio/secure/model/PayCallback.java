package com.zenbevio.secure.model;

/** Stand-in for the payment SDK's callback, which the app that starts a payment hands in. */
public interface PayCallback {
	UserSession getUserSession();

	UserInfo getUserInfo();

	void onPayResult(PayResult result);
}
