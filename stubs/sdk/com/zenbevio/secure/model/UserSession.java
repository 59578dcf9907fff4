package com.zenbevio.secure.model;

/** Stand-in for the payment SDK's session with the billing server; the task keeps token current. */
public class UserSession {
	public String oidUserNo;
	public String userLogin;
	public String token;
}
