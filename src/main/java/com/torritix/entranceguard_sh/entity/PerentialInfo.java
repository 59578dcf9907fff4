/*
 * Holds one item as four public strings set by the constructor, with toString to show them all at
 * once.
 */
package com.torritix.entranceguard_sh.entity;

/**
 * Perential  企业福利
 */
public class PerentialInfo {
  
	public String acID;			//ID 
	
	public String intro;		//简介
	
	public String logo;			//logo
	
	public String detail;		//详情

	public PerentialInfo(String acID, String intro, String logo, String detail) {
		super();
		this.acID = acID;
		this.intro = intro;
		this.logo = logo;
		this.detail = detail;
	} 
	
	/**
	 * Prints under the label Perential, each field as name=value; a null field shows as null.
	 */
	@Override
	public String toString() {
		return "Perential [acID=" + acID + ", intro=" + intro + ", logo="
				+ logo + ", detail=" + detail + "]";
	}  
}
