/*
 * Wheel adapter whose items are computed from the index, so no list is stored.
 */
package com.torritix.entranceguard_sh.adapter;

/**
 * 数字滚轮适配器: the numbers from min to max, each written with format ("%02d") when one is
 * given.
 */
public class NumericWheelAdapter implements WheelAdapter {

	private int minValue;

	private int maxValue;

	private String format;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public String getItem(int index) {
		// Index is relative to minValue: min 1, index 3 gives 4.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		int value = minValue + index;
		return format != null ? String.format(format, value) : String.valueOf(value);
	}

	public int getItemsCount() {
		// Inclusive count: 1 to 12 gives 12; max below min gives 0 or less, and getItem then
		// returns null for every index.
		return maxValue - minValue + 1;
	}

	public int getMaximumLength() {
		// Length of the wider end: 0 to 100 with no format gives max(1, 3) = 3; with no items
		// getItem(0) is null, so at least one item is needed.
		return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
	}
}
