/*
 * Stand-in for the app's backend (the door server): phone bills (Huafee.*) and data plans
 * (Flowpackage.*) of the caller's phone number (the staff's stafftelno). A pay request stores a pay
 * order and answers the order fields the payment plugin takes, signed with MD5 over the sorted
 * fields and the partner key of stubs/data/pay.json; the payment itself is the plugin's, so bills
 * and purchases stay unpaid (status 0).
 */
package com.torritix.host.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.torritix.host.backend.Store.str;

class Billing {
	private final Store store;

	Billing(Store store) {
		this.store = store;
	}

	JsonObject call(String cmd, JsonObject prm, JsonObject staff) {
		String callno = str(staff, "stafftelno");
		switch (cmd) {
			case "Huafee.getLLUserid": {
				JsonObject r = Interfaces.reply(staff == null ? "003" : "000", "OK");
				JsonObject data = new JsonObject();
				data.addProperty("user_id", str(staff, "cardno"));
				r.add("data", data);
				return r;
			}
			case "Huafee.getBillList": {
				List<JsonObject> bills = new ArrayList<JsonObject>();
				for (JsonObject b : store.where("bills", "callno", callno)) {
					bills.add(b.deepCopy());
				}
				JsonObject r = Interfaces.list(Interfaces.newestFirst(bills, "yearmon"), null, "003");
				if (bills.isEmpty()) {
					JsonArray addmsg = new JsonArray();
					JsonObject o = new JsonObject();
					o.addProperty("callno", callno);
					addmsg.add(o);
					r.add("return_addmsg", addmsg);
				}
				return r;
			}
			case "Huafee.payBillRequest":
				return payBills(prm, staff);
			case "Flowpackage.getProductList": {
				JsonObject data = new JsonObject();
				data.addProperty("callno", callno);
				JsonArray products = new JsonArray();
				for (JsonElement p : store.rows("products")) {
					products.add(p.deepCopy());
				}
				data.add("product", products);
				JsonObject r = Interfaces.reply("000", "OK");
				r.add("data", data);
				return r;
			}
			case "Flowpackage.payBillRequest":
				return payFlow(prm, staff);
			case "Flowpackage.getConsumingRecord": {
				List<JsonObject> out = new ArrayList<JsonObject>();
				for (JsonObject p : store.where("purchases", "casimid", str(staff, "cardno"))) {
					if (Interfaces.inRange(str(p, "create_time"), prm)) {
						out.add(p.deepCopy());
					}
				}
				return Interfaces.list(Interfaces.newestFirst(out, "billid"), prm, "004");
			}
			case "Flowpackage.getConsumingRestTimes": {
				JsonObject r = Interfaces.reply(staff == null ? "002" : "000", "OK");
				JsonObject addmsg = new JsonObject();
				addmsg.addProperty("resttime", String.valueOf(restTimes(staff)));
				r.add("return_addmsg", addmsg);
				return r;
			}
			default:
				return Interfaces.reply("002", "unknown cmd " + cmd);
		}
	}

	/** The data plans the card may still buy this month: the monthly limit less this month's purchases. */
	private int restTimes(JsonObject staff) {
		String month = Interfaces.now().substring(0, 6);
		int bought = 0;
		for (JsonObject p : store.where("purchases", "casimid", str(staff, "cardno"))) {
			bought += str(p, "yearmon").equals(month) ? 1 : 0;
		}
		return Math.max(0, Integer.parseInt(str(store.settings("pay"), "flow_month_limit")) - bought);
	}

	/** The caller's unpaid bills, all of them or none. */
	private JsonObject payBills(JsonObject prm, JsonObject staff) {
		BigDecimal money = BigDecimal.ZERO;
		StringBuilder months = new StringBuilder();
		JsonArray ids = prm.has("billid") && prm.get("billid").isJsonArray() ? prm.getAsJsonArray("billid") : new JsonArray();
		for (JsonElement id : ids) {
			JsonObject bill = store.find("bills", "billid", id.getAsString());
			if (staff == null || bill == null || !str(bill, "callno").equals(str(staff, "stafftelno")) || !"0".equals(str(bill, "status"))) {
				return flag("002");
			}
			money = money.add(new BigDecimal(str(bill, "amount")));
			months.append(months.length() == 0 ? "" : ",").append(str(bill, "yearmon"));
		}
		if (ids.size() == 0) {
			return flag("002");
		}
		return payOrder(staff, "话费", str(staff, "stafftelno") + " " + months, money, ids.toString());
	}

	/** One purchase of the product whose pro_model is flow and pro_amount is amount, stored unpaid. */
	private JsonObject payFlow(JsonObject prm, JsonObject staff) {
		JsonObject product = null;
		for (JsonObject p : store.where("products", "pro_model", str(prm, "flow"))) {
			try {
				product = new BigDecimal(str(p, "pro_amount")).compareTo(new BigDecimal(str(prm, "amount"))) == 0 ? p : product;
			} catch (NumberFormatException e) {
				// an amount that is no number matches no product
			}
		}
		if (staff == null || product == null || !str(prm, "callno").equals(str(staff, "stafftelno"))) {
			return flag("002");
		}
		if (restTimes(staff) <= 0) {
			return flag("004");
		}
		JsonObject r = payOrder(staff, str(product, "pro_name"), str(prm, "callno") + " " + str(product, "pro_name"),
				new BigDecimal(str(product, "pro_amount")), "");
		String now = Interfaces.now();
		JsonObject purchase = new JsonObject();
		purchase.addProperty("callno", str(prm, "callno"));
		purchase.addProperty("casimid", str(staff, "cardno"));
		purchase.addProperty("yearmon", now.substring(0, 6));
		purchase.addProperty("amount", str(product, "pro_amount"));
		purchase.addProperty("flow", str(product, "pro_model"));
		purchase.addProperty("pro_name", str(product, "pro_name"));
		purchase.addProperty("status", "0");
		purchase.addProperty("create_time", now);
		purchase.addProperty("oper_code", "");
		purchase.addProperty("pay_way", str(prm, "payway"));
		purchase.addProperty("pay_time", "");
		purchase.addProperty("serialid", str(r.getAsJsonObject("data"), "no_order"));
		purchase.addProperty("apply_time", now);
		purchase.addProperty("finish_time", "");
		store.insert("purchases", "billid", purchase);
		return r;
	}

	private JsonObject payOrder(JsonObject staff, String goods, String info, BigDecimal money, String bills) {
		JsonObject pay = store.settings("pay");
		String now = Interfaces.now();
		JsonObject order = new JsonObject();
		order.addProperty("cardno", str(staff, "cardno"));
		order.addProperty("bills", bills);
		order.addProperty("status", "0");
		String id = store.insert("payorders", "payid", order);
		Map<String, String> fields = new TreeMap<String, String>();
		fields.put("oid_partner", str(pay, "oid_partner"));
		fields.put("busi_partner", str(pay, "busi_partner"));
		fields.put("no_order", now + id);
		fields.put("dt_order", now);
		fields.put("name_goods", goods);
		fields.put("info_order", info);
		fields.put("money_order", money.setScale(2).toPlainString());
		fields.put("notify_url", str(pay, "notify_url"));
		fields.put("valid_order", str(pay, "valid_order"));
		fields.put("risk_item", "{\"user_info_bind_phone\":\"" + str(staff, "stafftelno") + "\"}");
		fields.put("user_id", str(staff, "cardno"));
		fields.put("sign_type", "MD5");
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> f : fields.entrySet()) {
			text.append(f.getKey()).append('=').append(f.getValue()).append('&');
		}
		JsonObject data = new JsonObject();
		for (Map.Entry<String, String> f : fields.entrySet()) {
			data.addProperty(f.getKey(), f.getValue());
		}
		data.addProperty("sign", md5(text.append("key=").append(str(pay, "md5_key")).toString()));
		order.add("fields", data);
		JsonObject r = flag("000");
		r.add("data", data);
		return r;
	}

	private static JsonObject flag(String code) {
		JsonObject r = Interfaces.reply(code, "000".equals(code) ? "OK" : "请求失败");
		r.addProperty("flag", code);
		return r;
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
