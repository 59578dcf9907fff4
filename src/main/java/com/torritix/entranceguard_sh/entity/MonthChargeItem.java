package com.torritix.entranceguard_sh.entity;

/**
 * All fees are kept as Strings, with no sum or total computed here. No toString is overridden, so
 * printing an instance shows only the default class name and hash.
 */
public class MonthChargeItem {
	
	
	private String mon_fixedfee;
	private String voice_overfee;
	private String surf_overfee;
	private String sms_fee;
	private String discount_amount;
	private String other;
	private String status;
	
	/**
	 * Leaves all seven fields null until the setters fill them.
	 */
	public MonthChargeItem() {
		super();
	}

	/**
	 * Seven String parameters, so a swapped argument still compiles. Keep callers in this order:
	 * fixed fee, voice, surf, sms, discount, other, status.
	 */
	public MonthChargeItem(String mon_fixedfee, String voice_overfee,
			String surf_overfee, String sms_fee, String discount_amount,
			String other, String status) {
		super();
		this.mon_fixedfee = mon_fixedfee;
		this.voice_overfee = voice_overfee;
		this.surf_overfee = surf_overfee;
		this.sms_fee = sms_fee;
		this.discount_amount = discount_amount;
		this.other = other;
		this.status = status;
	}

	/**
	 * @return the discount_amount
	 */
	public String getDiscount_amount() {
		return discount_amount;
	}

	/**
	 * @return the mon_fixedfee
	 */
	public String getMon_fixedfee() {
		return mon_fixedfee;
	}

	/**
	 * @return the other
	 */
	public String getOther() {
		return other;
	}

	/**
	 * @return the sms_fee
	 */
	public String getSms_fee() {
		return sms_fee;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @return the surf_overfee
	 */
	public String getSurf_overfee() {
		return surf_overfee;
	}

	/**
	 * @return the voice_overfee
	 */
	public String getVoice_overfee() {
		return voice_overfee;
	}

	/**
	 * @param discount_amount the discount_amount to set
	 */
	public void setDiscount_amount(String discount_amount) {
		this.discount_amount = discount_amount;
	}

	/**
	 * @param mon_fixedfee the mon_fixedfee to set
	 */
	public void setMon_fixedfee(String mon_fixedfee) {
		this.mon_fixedfee = mon_fixedfee;
	}

	/**
	 * @param other the other to set
	 */
	public void setOther(String other) {
		this.other = other;
	}

	/**
	 * @param sms_fee the sms_fee to set
	 */
	public void setSms_fee(String sms_fee) {
		this.sms_fee = sms_fee;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @param surf_overfee the surf_overfee to set
	 */
	public void setSurf_overfee(String surf_overfee) {
		this.surf_overfee = surf_overfee;
	}

	/**
	 * @param voice_overfee the voice_overfee to set
	 */
	public void setVoice_overfee(String voice_overfee) {
		this.voice_overfee = voice_overfee;
	}

	
	

}
