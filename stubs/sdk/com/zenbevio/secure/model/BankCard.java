package com.zenbevio.secure.model;

/** Stand-in for the payment SDK's bank card: the fields the sign-pay task sends. */
public class BankCard {
	public String cardType;
	public String cardNo;
	public String bankCode;
	public String acctName;
	public String bindMobile;
	public String validate;
	public String cvv2;
	public String idNo;
	public String agreementNo;
	public String idType;
}
