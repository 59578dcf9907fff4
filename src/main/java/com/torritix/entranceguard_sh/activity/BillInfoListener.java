/*
 * Parses the JSON reply to a phone-bill request on TelChargeActivity. Each bill is turned into a
 * map in monthFees, and the result is reported through messageHandler. The lists are cleared and a
 * refresh is requested before parsing, so every reply replaces the previous bills. result_code 0
 * fills the bills and sends message 0. Code 3 stores the caller number and sends message 1. A null
 * or "-2" reply sends message 3 instead.
 */
package com.torritix.entranceguard_sh.activity;

import android.util.Log;

import com.torritix.entranceguard_sh.entity.MonthChargeItem;
import com.torritix.entranceguard_sh.listener.DataBackListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账单信息监听
 *
 */
class BillInfoListener extends DataBackListener {
	
	final TelChargeActivity activity;
	BillInfoListener(TelChargeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void receiveSuccess(String msg) {
		Log.i("result", "账单信息    " + msg);
		// All four lists are emptied together so that no bills from an earlier reply survive, even
		// when this reply fails to parse.
		activity.monthFees.clear();
		activity.unpaidFees.clear();
		activity.pendingBills.clear();
		activity.checkList.clear();
		activity.requestRefresh();
		
		// "-2" sends message -2 here. Because the condition below is false for "-2", the else
		// branch then also sends message 3.
		if("-2".equals(msg))
			activity.messageHandler.sendEmptyMessage(-2);
		
		try {
			if (msg != null && !"-2".equals(msg)) {
				JSONObject js = new JSONObject(msg);
				JSONObject jrs = js.getJSONObject("result");
				String result_code = jrs.getString("result_code");
				// A non-numeric result_code throws NumberFormatException, which is caught below.
				// Codes other than 0 and 3 send no message at all.
				switch (Integer.valueOf(result_code)) {

				case 0: {
					// If any bill lacks one of these keys, getString throws and the loop stops
					// partway through. Bills already added stay in monthFees, but splitMonthFees
					// and message 0 are skipped.
					JSONArray mArray = js.getJSONArray("data");
					for (int i = 0; i < mArray.length(); i++) {
						JSONObject jd = mArray.getJSONObject(i);
						String billid = jd.getString("billid");
						String callno = jd.getString("callno");
						String yearmon = jd.getString("yearmon");
						String amount = jd.getString("amount");
						JSONObject jont = jd.getJSONObject("detail");
						String status = jd.getString("status");
						String create_time = jd.getString("create_time");
						String oper_code = jd.getString("oper_code");
						String pay_time = jd.getString("pay_time");

						String mon_fixedfee = jont.getString("mon_fixedfee");
						String voice_overfee = jont.getString("voice_overfee");
						String surf_overfee = jont.getString("surf_overfee");
						String sms_fee = jont.getString("sms_fee");
						String discount_amount = jont
								.getString("discount_amount");
						String other = jont.getString("other");
						MonthChargeItem mci = new MonthChargeItem(mon_fixedfee,
								voice_overfee, surf_overfee, sms_fee,
								 discount_amount, other, status);
						// Each bill becomes a map keyed by its field names, with "details" holding
						// the MonthChargeItem built from the nested detail object.
						HashMap<String, Object> temp = new HashMap<String, Object>();
						temp.put("billid", billid);
						temp.put("callno", callno);
						temp.put("yearmon", yearmon);
						temp.put("amount", amount);
						temp.put("details", mci);
						temp.put("status", status);
						temp.put("create_time", create_time);
						temp.put("oper_code", oper_code);
						temp.put("pay_time", pay_time);
						activity.monthFees.add(temp);
					}
					Log.d("result", "list_billInfo size = " + activity.monthFees.size());
					// Runs only once every bill has been added, so the split sees the complete
					// list.
					activity.splitMonthFees();
					activity.messageHandler.sendEmptyMessage(0);
				}
					break;
				case 3: { // 获取主叫号码
					// countnum is compared as the string "0". When it matches, callNum is
					// overwritten for each entry and ends up holding the last entry's callno.
					if( "0".equals(js.getString("countnum")) ){
						JSONArray mArrays = js.getJSONArray("return_addmsg");
						
						for (int i = 0; i < mArrays.length(); i++) {
							JSONObject jds = mArrays.getJSONObject(i);
							activity.callNum = jds.getString("callno");
						}
						Log.d("callNum", "callNum:==>>"+activity.callNum);
					}
					// Message 1 is sent whether or not callNum was updated.
					activity.messageHandler.sendEmptyMessage(1);
					break;
				}
				}
			} else {
				
				activity.messageHandler.sendEmptyMessage(3);
			}
		} catch (Exception e) {
			// Parsing errors are only printed, and no message reaches the handler.
			e.printStackTrace();
		}

	}

}
