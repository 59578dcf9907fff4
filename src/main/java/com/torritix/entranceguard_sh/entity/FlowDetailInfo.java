/*
 * Holds the two values given to the constructor; the getters return them and nothing changes them
 * afterwards.
 */
package com.torritix.entranceguard_sh.entity;

/**
 * 流量包详情的一行: an icon resource and its text.
 */
public class FlowDetailInfo {

	private int icon;
	private String info;

	public FlowDetailInfo(int icon, String info) {
		this.icon = icon;
		this.info = info;
	}

	public int getIcon() {
		return icon;
	}

	public String getInfo() {
		return info;
	}
}
