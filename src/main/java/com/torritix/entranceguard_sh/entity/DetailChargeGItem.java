/*
 * Fixed after construction: name and price are set once and only read back, and price stays text
 * with no parsing.
 */
package com.torritix.entranceguard_sh.entity;

/**
 * 账单明细的一组: a fee name and its amount as text.
 */
public class DetailChargeGItem {

	private String name;
	private String price;

	public DetailChargeGItem(String name, String price) {
		this.name = name;
		this.price = price;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}
}
