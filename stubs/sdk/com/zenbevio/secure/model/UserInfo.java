package com.zenbevio.secure.model;

/** Stand-in for the payment SDK's payer information: the fields the sign-pay task sends. */
public class UserInfo {
	public String userId;
	public String payProduct;
	public String idType;
}
