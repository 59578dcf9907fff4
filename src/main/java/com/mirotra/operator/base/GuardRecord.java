/*
 * Plain holder of one swipe record's three hex fields; it does no parsing or length checks.
 */
package com.mirotra.operator.base;

/**
 * One swipe record of the card, as hex: reader id (4 bytes), card id (8 bytes), time (4 bytes).
 */
public class GuardRecord {
	public String posId;
	public String cardId;
	public String time;

	public GuardRecord(String posId, String cardId, String time) {
		this.posId = posId;
		this.cardId = cardId;
		this.time = time;
	}
}
