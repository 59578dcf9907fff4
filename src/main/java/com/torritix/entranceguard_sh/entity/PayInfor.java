package com.torritix.entranceguard_sh.entity;

/**
 * Every field is public and also has a getter and setter, so it can be changed either way. The
 * setters only assign a value, and none of them recomputes sign. Changing a field after sign is
 * set leaves sign as it was.
 */
public class PayInfor {
    // 取值是商户号
	public String oid_partner;
	
	 //签名类型
	public String sign_type;
	
	 //签名串 对后面的参数进行签名的结果
	public String sign;
	
	// 业务类型
	public String busi_partner;
	
	 //商户唯一订单号
	public String no_order;
	
	//商户订单时间
	public String dt_order;
	
	 //商品名称
	public String name_goods;
	
	//商品描述
	public String info_order;
	
	 //商品金额
	public String money_order;
	
	//支付服务器主动通知商户服务器里指定的页面路径
	public String notify_url;
	
	 //订单有效时间
	public String valid_order;
	
	//风险控制参数
	public String risk_item;
	
	//用户id
	public String user_id;
	  
	/**
	 * Thirteen String parameters in a row, so a swapped argument still compiles and stores the
	 * value under the wrong field. This is the only constructor, so each instance must come
	 * through it with all thirteen values in exactly this order.
	 */
	public PayInfor(String oid_partner, String sign_type, String sign,
			String busi_partner, String no_order, String dt_order,
			String name_goods, String info_order, String money_order,
			String notify_url, String valid_order, String risk_item,
			String user_id) {
		super();
		this.oid_partner = oid_partner;
		this.sign_type = sign_type;
		this.sign = sign;
		this.busi_partner = busi_partner;
		this.no_order = no_order;
		this.dt_order = dt_order;
		this.name_goods = name_goods;
		this.info_order = info_order;
		// The amount is kept as text, so its format is whatever the caller passes in.
		this.money_order = money_order;
		this.notify_url = notify_url;
		this.valid_order = valid_order;
		this.risk_item = risk_item;
		this.user_id = user_id;
	}
	/**
	 * @return the busi_partner
	 */
	public String getBusi_partner() {
		return busi_partner;
	}
	/**
	 * @return the dt_order
	 */
	public String getDt_order() {
		return dt_order;
	}
	/**
	 * @return the info_order
	 */
	public String getInfo_order() {
		return info_order;
	}
	/**
	 * @return the money_order
	 */
	public String getMoney_order() {
		return money_order;
	}
	/**
	 * @return the name_goods
	 */
	public String getName_goods() {
		return name_goods;
	}
	/**
	 * @return the no_order
	 */
	public String getNo_order() {
		return no_order;
	}
	/**
	 * @return the notify_url
	 */
	public String getNotify_url() {
		return notify_url;
	}
	/**
	 * @return the oid_partner
	 */
	public String getOid_partner() {
		return oid_partner;
	}
	/**
	 * @return the risk_item
	 */
	public String getRisk_item() {
		return risk_item;
	}
	/**
	 * @return the sign
	 */
	public String getSign() {
		return sign;
	}
	/**
	 * @return the sign_type
	 */
	public String getSign_type() {
		return sign_type;
	}
	/**
	 * @return the user_id
	 */
	public String getUser_id() {
		return user_id;
	}
	/**
	 * @return the valid_order
	 */
	public String getValid_order() {
		return valid_order;
	}
	/**
	 * @param busi_partner the busi_partner to set
	 */
	public void setBusi_partner(String busi_partner) {
		this.busi_partner = busi_partner;
	}
	/**
	 * @param dt_order the dt_order to set
	 */
	public void setDt_order(String dt_order) {
		this.dt_order = dt_order;
	}
	/**
	 * @param info_order the info_order to set
	 */
	public void setInfo_order(String info_order) {
		this.info_order = info_order;
	}
	/**
	 * @param money_order the money_order to set
	 */
	public void setMoney_order(String money_order) {
		this.money_order = money_order;
	}
	/**
	 * @param name_goods the name_goods to set
	 */
	public void setName_goods(String name_goods) {
		this.name_goods = name_goods;
	}
	/**
	 * @param no_order the no_order to set
	 */
	public void setNo_order(String no_order) {
		this.no_order = no_order;
	}
	/**
	 * @param notify_url the notify_url to set
	 */
	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}
	/**
	 * @param oid_partner the oid_partner to set
	 */
	public void setOid_partner(String oid_partner) {
		this.oid_partner = oid_partner;
	}
	/**
	 * @param risk_item the risk_item to set
	 */
	public void setRisk_item(String risk_item) {
		this.risk_item = risk_item;
	}
	/**
	 * @param sign the sign to set
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}
	/**
	 * @param sign_type the sign_type to set
	 */
	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}
	/**
	 * @param user_id the user_id to set
	 */
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	/**
	 * @param valid_order the valid_order to set
	 */
	public void setValid_order(String valid_order) {
		this.valid_order = valid_order;
	}
}
