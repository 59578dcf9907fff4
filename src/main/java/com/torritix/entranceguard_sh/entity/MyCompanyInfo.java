/*
 * Holds one company's details in six public strings set by the constructor; toString lists them in
 * a bracketed name=value form.
 */
package com.torritix.entranceguard_sh.entity;

/**
 * 我的企业信息
 * */
public class MyCompanyInfo {

	public String cmID;
	public String cmname;	//企业名称
	public String cmintro;
	public String companyid;
	public String createtime;
	public String weburl;
	
	public MyCompanyInfo(String cmID, String cmname, String cmintro,
			String companyid, String createtime, String weburl) {
		super();
		this.cmID = cmID;
		this.cmname = cmname;
		this.cmintro = cmintro;
		this.companyid = companyid;
		this.createtime = createtime;
		this.weburl = weburl;
	} 
	/**
	 * Fields are joined in declaration order; a null field prints as "null", e.g. weburl=null.
	 */
	@Override
	public String toString() {
		return "MyCompanyInfo [cmID=" + cmID + ", cmname=" + cmname
				+ ", cmintro=" + cmintro + ", companyid=" + companyid
				+ ", createtime=" + createtime + ", weburl=" + weburl + "]";
	}
	
	
}
