package com.torritix.entranceguard_sh.entity;

import java.io.Serializable;

/**
 * Java serialization is possible only because every field is a String. A field of a
 * non-serializable type would make writing an instance fail at runtime.
 */
public class FlowPackProductInfo implements Serializable{
    
	/**
	 * Fixed at 1; data serialized earlier can still be read back only while this number stays the
	 * same.
	 */
	private static final long serialVersionUID = 1L;

	private String pro_id;    				//产品ID
	private String pro_model;				//产品型号
	private String pro_name;				//产品名称
	/**
	 * The amount is held as text, so parse it before doing any arithmetic or comparing values.
	 */
	private String pro_amount;				//产品金额
	private String pro_type;				//产品类型
	private String pro_status;				//状态
	private String pro_picurl;				//产品图片路径
	private String pro_memo;				//产品备注
	private String pro_addtime;				//产品入库时间
	
	/**
	 * Leaves all nine fields null until the setters fill them.
	 */
	public FlowPackProductInfo() {
		super();
	}
	
	/**
	 * Nine String parameters in a row, so a swapped argument still compiles. Keep callers in
	 * exactly this order: id, model, name, amount, type, status, picurl, memo, addtime.
	 */
	public FlowPackProductInfo(String pro_id, String pro_model,
			String pro_name, String pro_amount, String pro_type,
			String pro_status, String pro_picurl, String pro_memo,
			String pro_addtime) {
		super();
		this.pro_id = pro_id;
		this.pro_model = pro_model;
		this.pro_name = pro_name;
		this.pro_amount = pro_amount;
		this.pro_type = pro_type;
		this.pro_status = pro_status;
		this.pro_picurl = pro_picurl;
		this.pro_memo = pro_memo;
		this.pro_addtime = pro_addtime;
	}

	/**
	 * @return the pro_addtime
	 */
	public String getPro_addtime() {
		return pro_addtime;
	}

	/**
	 * @return the pro_amount
	 */
	public String getPro_amount() {
		return pro_amount;
	}

	/**
	 * @return the pro_id
	 */
	public String getPro_id() {
		return pro_id;
	}

	/**
	 * @return the pro_memo
	 */
	public String getPro_memo() {
		return pro_memo;
	}

	/**
	 * @return the pro_model
	 */
	public String getPro_model() {
		return pro_model;
	}

	/**
	 * @return the pro_name
	 */
	public String getPro_name() {
		return pro_name;
	}

	/**
	 * @return the pro_picurl
	 */
	public String getPro_picurl() {
		return pro_picurl;
	}

	/**
	 * @return the pro_status
	 */
	public String getPro_status() {
		return pro_status;
	}

	/**
	 * @return the pro_type
	 */
	public String getPro_type() {
		return pro_type;
	}

	/**
	 * @param pro_addtime the pro_addtime to set
	 */
	public void setPro_addtime(String pro_addtime) {
		this.pro_addtime = pro_addtime;
	}

	/**
	 * @param pro_amount the pro_amount to set
	 */
	public void setPro_amount(String pro_amount) {
		this.pro_amount = pro_amount;
	}

	/**
	 * @param pro_id the pro_id to set
	 */
	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}

	/**
	 * @param pro_memo the pro_memo to set
	 */
	public void setPro_memo(String pro_memo) {
		this.pro_memo = pro_memo;
	}

	/**
	 * @param pro_model the pro_model to set
	 */
	public void setPro_model(String pro_model) {
		this.pro_model = pro_model;
	}

	/**
	 * @param pro_name the pro_name to set
	 */
	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}

	/**
	 * @param pro_picurl the pro_picurl to set
	 */
	public void setPro_picurl(String pro_picurl) {
		this.pro_picurl = pro_picurl;
	}

	/**
	 * @param pro_status the pro_status to set
	 */
	public void setPro_status(String pro_status) {
		this.pro_status = pro_status;
	}

	/**
	 * @param pro_type the pro_type to set
	 */
	public void setPro_type(String pro_type) {
		this.pro_type = pro_type;
	}

	/**
	 * The label printed is "FlowPackProduct", not the class name. Searches in logs must use that
	 * prefix.
	 */
	@Override
	public String toString() {
		return "FlowPackProduct [pro_id=" + pro_id + ", pro_model="
				+ pro_model + ", pro_name=" + pro_name + ", pro_amount="
				+ pro_amount + ", pro_type=" + pro_type + ", pro_status="
				+ pro_status + ", pro_picurl=" + pro_picurl + ", pro_memo="
				+ pro_memo + ", pro_addtime=" + pro_addtime + "]";
	}

}
