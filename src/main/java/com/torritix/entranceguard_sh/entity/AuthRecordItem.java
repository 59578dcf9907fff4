/*
 * A plain holder for one record: six public strings, all filled by the constructor and read
 * directly.
 */
package com.torritix.entranceguard_sh.entity;

public class AuthRecordItem {
	
	public String orderid; 
	public String ordername;
	public String status;
	public String date;
	public String destination;
	public String time;
	
	/**
	 * Stores each argument as given, with no checks, so nulls pass through.
	 */
	public AuthRecordItem(String orderid, String ordername, String status,
			String date, String destination, String time) {
		super();
		this.orderid = orderid;
		this.ordername = ordername;
		this.status = status;
		this.date = date;
		this.destination = destination;
		this.time = time;
	} 
	
	
}
