package com.torritix.entranceguard_sh.entity;

/**
 * Every field is a String, including amount, flow and the times, so no numeric or date format is
 * checked or parsed here. Whatever text the caller supplies is stored and returned unchanged.
 */
public class FlowConsumingRecordInfo {
	
	private String billid;   //订单编号
	
	private String callno;        //应用手机
	
	private String casimid;    //用户产品编号

	private String yearmon;		//所属账期
	/**
	 * The amount stays text, so sums or comparisons need parsing first, and a null or non-numeric
	 * value fails at that point, not here.
	 */
	private String amount;		//订单金额
	
	private String flow;		//订单流量
	
	private String pro_name;   //购买产品名称
	
	
	private String status;       //订单状态
	
	private String create_time;  //订购时间   
	
	private String oper_code;   //支付订单号码
	
	private String pay_way;     //支付方式
	
	private String pay_time;   //支付时间
	
	private String serialid;     //系统流水id
	
	private String apply_time;   //申请时间
	
	private String finish_time;  //办理时间

	/**
	 * Leaves all fifteen fields null until the setters fill them.
	 */
	public FlowConsumingRecordInfo() {
		super();
	}

	/**
	 * All fifteen parameters are Strings, so passing two of them in the wrong order still compiles
	 * and stores each value under the wrong field. Match the exact order of this signature at
	 * every call site.
	 */
	public FlowConsumingRecordInfo(String billid, String callno,
			String casimid, String yearmon, String amount, String flow,
			String pro_name, String status, String create_time,
			String oper_code, String pay_way, String pay_time,
			String serialid, String apply_time, String finish_time) {
		super();
		this.billid = billid;
		this.callno = callno;
		this.casimid = casimid;
		this.yearmon = yearmon;
		this.amount = amount;
		this.flow = flow;
		this.pro_name = pro_name;
		this.status = status;
		this.create_time = create_time;
		this.oper_code = oper_code;
		this.pay_way = pay_way;
		this.pay_time = pay_time;
		this.serialid = serialid;
		this.apply_time = apply_time;
		this.finish_time = finish_time;
	}

	/**
	 * @return the amount
	 */
	public String getAmount() {
		return amount;
	}

	/**
	 * @return the apply_time
	 */
	public String getApply_time() {
		return apply_time;
	}

	/**
	 * @return the billid
	 */
	public String getBillid() {
		return billid;
	}

	/**
	 * @return the callno
	 */
	public String getCallno() {
		return callno;
	}

	/**
	 * @return the casimid
	 */
	public String getCasimid() {
		return casimid;
	}

	/**
	 * @return the create_time
	 */
	public String getCreate_time() {
		return create_time;
	}

	/**
	 * @return the finish_time
	 */
	public String getFinish_time() {
		return finish_time;
	}

	/**
	 * @return the flow
	 */
	public String getFlow() {
		return flow;
	}

	/**
	 * @return the oper_code
	 */
	public String getOper_code() {
		return oper_code;
	}

	/**
	 * @return the pay_time
	 */
	public String getPay_time() {
		return pay_time;
	}

	/**
	 * @return the pay_way
	 */
	public String getPay_way() {
		return pay_way;
	}

	/**
	 * @return the pro_name
	 */
	public String getPro_name() {
		return pro_name;
	}

	/**
	 * @return the serialid
	 */
	public String getSerialid() {
		return serialid;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @return the yearmon
	 */
	public String getYearmon() {
		return yearmon;
	}

	/**
	 * @param amount the amount to set
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * @param apply_time the apply_time to set
	 */
	public void setApply_time(String apply_time) {
		this.apply_time = apply_time;
	}

	/**
	 * @param billid the billid to set
	 */
	public void setBillid(String billid) {
		this.billid = billid;
	}

	/**
	 * @param callno the callno to set
	 */
	public void setCallno(String callno) {
		this.callno = callno;
	}

	/**
	 * @param casimid the casimid to set
	 */
	public void setCasimid(String casimid) {
		this.casimid = casimid;
	}

	/**
	 * @param create_time the create_time to set
	 */
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	/**
	 * @param finish_time the finish_time to set
	 */
	public void setFinish_time(String finish_time) {
		this.finish_time = finish_time;
	}

	/**
	 * @param flow the flow to set
	 */
	public void setFlow(String flow) {
		this.flow = flow;
	}

	/**
	 * @param oper_code the oper_code to set
	 */
	public void setOper_code(String oper_code) {
		this.oper_code = oper_code;
	}

	/**
	 * @param pay_time the pay_time to set
	 */
	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	/**
	 * @param pay_way the pay_way to set
	 */
	public void setPay_way(String pay_way) {
		this.pay_way = pay_way;
	}

	/**
	 * @param pro_name the pro_name to set
	 */
	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}

	/**
	 * @param serialid the serialid to set
	 */
	public void setSerialid(String serialid) {
		this.serialid = serialid;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @param yearmon the yearmon to set
	 */
	public void setYearmon(String yearmon) {
		this.yearmon = yearmon;
	}

	/**
	 * A null field is printed as the text "null" and is not skipped.
	 */
	@Override
	public String toString() {
		return "FlowConsumingRecordInfo [billid=" + billid + ", callno="
				+ callno + ", casimid=" + casimid + ", yearmon=" + yearmon
				+ ", amount=" + amount + ", flow=" + flow + ", pro_name="
				+ pro_name + ", status=" + status + ", create_time="
				+ create_time + ", oper_code=" + oper_code + ", pay_way="
				+ pay_way + ", pay_time=" + pay_time + ", serialid="
				+ serialid + ", apply_time=" + apply_time + ", finish_time="
				+ finish_time + "]";
	}

	

}
