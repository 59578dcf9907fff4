/*
 * Translates an eight-digit bank code into a bank's Chinese name by checking it against a fixed
 * list of codes.
 */
package com.torritix.entranceguard_sh.util;

public class BankCodeUtil {
	
	/**
	 * Each check is independent and the codes are distinct, so at most one matches. An unknown
	 * code returns an empty string, and a null code throws NullPointerException at the first
	 * equals.
	 */
	public static String codeToBank(String bankNum){
		String name = "";
		if(bankNum.equals("01020000"))
			name = "工商银行";
		if(bankNum.equals("01030000"))
			name = "农业银行";
		if(bankNum.equals("01040000"))
			name = "中国银行";
		if(bankNum.equals("01050000"))
			name = "建设银行";
		if(bankNum.equals("03010000"))
			name = "交通银行";
		if(bankNum.equals("01000000"))
			name = "邮政储蓄银行";
		if(bankNum.equals("03020000"))
			name = "中信银行";
		if(bankNum.equals("03030000"))
			name = "光大银行";
		if(bankNum.equals("03040000"))
			name = "华夏银行";
		if(bankNum.equals("03050000"))
			name = "民生银行";
		if(bankNum.equals("03060000"))
			name = "广发银行";
		if(bankNum.equals("03070000"))
			name = "平安银行";
		if(bankNum.equals("03080000"))
			name = "招商银行";
		if(bankNum.equals("03090000"))
			name = "兴业银行";
		if(bankNum.equals("03100000"))
			name = "浦发银行";
		if(bankNum.equals("03170000"))
			name = "渤海银行";
		if(bankNum.equals("04031000"))
			name = "北京银行";

		if(bankNum.equals("04012900"))
			name = "上海银行";
		return name;
	}
}
