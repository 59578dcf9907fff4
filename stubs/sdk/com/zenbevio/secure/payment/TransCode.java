package com.zenbevio.secure.payment;

/** Stand-in for the payment SDK's transaction codes: the one the tasks send. */
public enum TransCode {
	TRANS_BANKCARD_SIGN_PAY
}
