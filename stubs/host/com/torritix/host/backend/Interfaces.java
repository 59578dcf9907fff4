/*
 * Stand-in for the app's backend (the door server): the cmd calls of /door/index.php/Interfaces,
 * each answered from the Store and the request's prm, in the reply shape the app's listeners parse:
 * {"result":{"result_code","result_memo"},"countnum","data"} ("000" done, "002" bad parameters,
 * "003" no rows, "004" refused, "006" no permission; list codes are read as numbers or strings).
 * Login and password calls are in Safe, bills and data plans in Billing.
 */
package com.torritix.host.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.torritix.host.backend.Store.str;

class Interfaces {
	private final Store store;
	private final Safe safe;
	private final Billing billing;

	Interfaces(Store store) {
		this.store = store;
		safe = new Safe(store);
		billing = new Billing(store);
	}

	String call(String cmd, String prmText) {
		JsonObject prm;
		try {
			prm = JsonParser.parseString(prmText).getAsJsonObject();
		} catch (Exception e) {
			prm = null;
		}
		if ("Safe.getRand".equals(cmd)) {
			return safe.getRand(prm);
		}
		if (prm == null) {
			return reply("002", "参数错误").toString();
		}
		if ("Safe.verifySign".equals(cmd)) {
			return safe.verifySign(prm).toString();
		}
		JsonObject staff = store.find("staff", "cardno", str(prm, "casimid"));
		JsonObject r = cmd.startsWith("Huafee.") || cmd.startsWith("Flowpackage.") ? billing.call(cmd, prm, staff) : call(cmd, prm, staff);
		return r.toString();
	}

	private JsonObject call(String cmd, JsonObject prm, JsonObject staff) {
		switch (cmd) {
			case "Safe.resetDomainPwd":
				return safe.resetDomainPwd(prm, staff);
			case "Authority.getAuthorityList":
				return authorityList(prm);
			case "Authority.uploadRecord":
				return uploadRecord(prm, staff);
			case "Authority.updateAuthStatus":
				if (staff != null) {
					staff.addProperty("authflag", "0");
				}
				return reply(staff == null ? "002" : "000", "OK");
			case "Order.getImpowerRecordN":
				return impowerRecords(prm, staff);
			case "Order.getOrderInfoByid":
				return orderById(prm);
			case "Order.Approve":
				return approve(prm, staff);
			case "Order.getOrderInfoN":
				return myOrders(prm);
			case "Order.outboundOrder":
			case "Order.internalOrder":
				return book(cmd, prm, staff);
			case "Attendance.getPersonalRecord":
			case "Attendance.getDepartRecord":
				return attendance(cmd, prm, staff);
			case "Department.getDepartmentInfoN": {
				List<JsonObject> out = new ArrayList<JsonObject>();
				for (JsonObject d : store.where("departments", "companyid", str(staff, "companyid"))) {
					out.add(pick(d, "departid", "departname"));
				}
				return list(out, prm, "003");
			}
			case "Company.getCompanyInfoN": {
				List<JsonObject> out = new ArrayList<JsonObject>();
				for (JsonElement c : store.rows("companies")) {
					out.add(pick(c.getAsJsonObject(), "companyid", "companyname"));
				}
				return list(out, prm, "003");
			}
			case "Company.getCompanyInfoById":
				return one(store.find("companies", "companyid", str(prm, "companyid")),
						"companyid", "logopath", "companyname", "companytelno", "companyaddr", "companyintro");
			case "CompanyMessage.getMessageN": {
				List<JsonObject> out = new ArrayList<JsonObject>();
				for (JsonObject m : store.where("messages", "companyid", str(staff, "companyid"))) {
					JsonObject o = pick(m, "cmname", "cmintro", "companyid", "createtime", "weburl");
					o.addProperty("", str(m, "cmid"));
					out.add(o);
				}
				return list(newestFirst(out, "createtime"), prm, "003");
			}
			case "Activity.getActivityN": {
				List<JsonObject> out = new ArrayList<JsonObject>();
				for (JsonElement a : store.rows("activities")) {
					JsonObject o = pick(a.getAsJsonObject(), "acID", "intro", "logo", "detail");
					o.addProperty("", str(o, "acID"));
					out.add(o);
				}
				return list(out, prm, "003");
			}
			case "Activity.getActivityByID":
				return one(store.find("activities", "acID", str(prm, "acID")), "acID", "acname", "picurl", "detail");
			default:
				return reply("002", "unknown cmd " + cmd);
		}
	}

	/** The card's doors whose authorisation has not ended, and the card's flag (1: changed since the last updateAuthStatus). */
	private JsonObject authorityList(JsonObject prm) {
		String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject a : store.where("authorities", "cardno", str(prm, "casimid"))) {
			if (str(a, "finaltime").compareTo(today) >= 0) {
				out.add(pick(a, "doorid", "starttime", "finaltime", "remainnum", "doorintro"));
			}
		}
		JsonObject r = list(out, null, "003");
		r.addProperty("flag", str(store.find("staff", "cardno", str(prm, "casimid")), "authflag"));
		return r;
	}

	/**
	 * Stores each 8-byte swipe record of the card's hex upload and answers, as "respond", the 4-byte
	 * record count the app writes back to the card's footer: the records not stored, none once all are in.
	 */
	private JsonObject uploadRecord(JsonObject prm, JsonObject staff) {
		String hex = "";
		try {
			hex = str(prm.getAsJsonArray("record").get(0).getAsJsonObject(), "0");
		} catch (Exception e) {
			hex = null;
		}
		if (staff == null || hex == null || !hex.matches("([0-9a-fA-F]{16})*")) {
			JsonObject r = reply("002", "上传记录格式错误");
			r.addProperty("", "上传记录格式错误");
			return r;
		}
		int total = hex.length() / 16;
		int stored = 0;
		String now = now();
		for (int i = 0; i < total; i++) {
			JsonObject row = new JsonObject();
			row.addProperty("cardno", str(staff, "cardno"));
			row.addProperty("record", hex.substring(16 * i, 16 * i + 16).toUpperCase(Locale.US));
			row.addProperty("uploadtime", now);
			store.rows("records").add(row);
			stored++;
		}
		JsonObject respond = new JsonObject();
		respond.addProperty("respond", String.format("%08X", total - stored));
		JsonArray data = new JsonArray();
		data.add(respond);
		JsonObject r = reply("000", "OK");
		r.add("data", data);
		return r;
	}

	/** Visits to the caller's department (flag 1) or company (flag 2), for approvers only. */
	private JsonObject impowerRecords(JsonObject prm, JsonObject staff) {
		if (!"1".equals(str(staff, "approver"))) {
			return reply("006", "没有查询权限");
		}
		String status = str(prm, "status");
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : store.rows("orders")) {
			JsonObject o = e.getAsJsonObject();
			if (str(o, "orderflag").equals(str(prm, "flag")) && approves(staff, o) && inRange(str(o, "ordertime"), prm)
					&& ("%".equals(status) || status.equals(str(o, "status")))) {
				JsonObject item = pick(o, "orderid", "ordername", "status");
				String t = str(o, "ordertime");
				item.addProperty("date", t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6, 8));
				item.addProperty("destination", destination(o));
				item.addProperty("time", t.length() >= 13 ? t.substring(9, 11) + ":" + t.substring(11, 13) : "");
				out.add(item);
			}
		}
		return list(newestFirst(out, "orderid"), prm, "003");
	}

	private boolean approves(JsonObject staff, JsonObject order) {
		return "1".equals(str(staff, "approver")) && ("1".equals(str(order, "orderflag"))
				? str(order, "departid").equals(str(staff, "departid")) : str(order, "companyid").equals(str(staff, "companyid")));
	}

	private JsonObject orderById(JsonObject prm) {
		JsonObject o = store.find("orders", "orderid", str(prm, "orderid"));
		if (o == null) {
			return list(new ArrayList<JsonObject>(), null, "003");
		}
		JsonObject item = pick(o, "orderid", "ordername", "ordersex", "ordertelno", "status", "ordertime");
		item.addProperty("destination", destination(o));
		item.addProperty("staffpic", str(store.find("staff", "cardno", str(o, "cardno")), "staffpic"));
		return list(Collections.singletonList(item), null, "003");
	}

	/** Y approves (status 1, answered "000"), N refuses (status 3, answered "004") a waiting order. */
	private JsonObject approve(JsonObject prm, JsonObject staff) {
		JsonObject o = store.find("orders", "orderid", str(prm, "orderid"));
		String flag = str(prm, "flag");
		if (o == null || !"0".equals(str(o, "status")) || !("Y".equals(flag) || "N".equals(flag))) {
			return reply("002", "参数错误");
		}
		if (!approves(staff, o)) {
			return reply("006", "没有授权权限");
		}
		o.addProperty("status", "Y".equals(flag) ? "1" : "3");
		o.addProperty("opentime", str(prm, "time"));
		o.addProperty("approvedby", str(staff, "cardno"));
		return reply("Y".equals(flag) ? "000" : "004", "OK");
	}

	private JsonObject myOrders(JsonObject prm) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : store.where("orders", "cardno", str(prm, "casimid"))) {
			if (str(o, "orderflag").equals(str(prm, "orderflag")) && inRange(str(o, "ordertime"), prm)) {
				JsonObject item = pick(o, "orderid", "status", "orderflag", "companyid", "ordername", "ordertime");
				item.addProperty("destination", destination(o));
				out.add(item);
			}
		}
		return list(newestFirst(out, "orderid"), prm, "003");
	}

	/** Books a visit to a department (internal, flag 1) or a company (outbound, flag 2); the same visitor, place and day twice is refused with "004". */
	private JsonObject book(String cmd, JsonObject prm, JsonObject staff) {
		boolean internal = "Order.internalOrder".equals(cmd);
		JsonObject place = internal ? store.find("departments", "departid", str(prm, "departid"))
				: store.find("companies", "companyid", str(prm, "companyid"));
		String time = str(prm, "ordertime");
		if (staff == null || place == null || str(prm, "ordername").isEmpty() || !time.matches("\\d{8}-\\d{6}")) {
			return reply("002", "参数错误");
		}
		for (JsonObject o : store.where("orders", "cardno", str(staff, "cardno"))) {
			if (str(o, "orderflag").equals(internal ? "1" : "2") && str(o, "ordername").equals(str(prm, "ordername"))
					&& str(o, internal ? "departid" : "companyid").equals(str(prm, internal ? "departid" : "companyid"))
					&& str(o, "ordertime").startsWith(time.substring(0, 8))) {
				return reply("004", "已经预约");
			}
		}
		JsonObject o = pick(prm, "ordername", "ordersex", "ordertelno", "ordertime");
		o.addProperty("orderflag", internal ? "1" : "2");
		o.addProperty("cardno", str(staff, "cardno"));
		o.addProperty("departid", internal ? str(prm, "departid") : "");
		o.addProperty("orderdepartid", str(prm, "orderdepartid"));
		o.addProperty("companyid", str(place, "companyid"));
		o.addProperty("ordercompany", str(prm, "ordercompany"));
		o.addProperty("status", "0");
		store.insert("orders", "orderid", o);
		return reply("000", "OK");
	}

	/** The caller's own attendance, or a department's with each staff name. */
	private JsonObject attendance(String cmd, JsonObject prm, JsonObject staff) {
		List<JsonObject> people = "Attendance.getPersonalRecord".equals(cmd)
				? (staff == null ? new ArrayList<JsonObject>() : Collections.singletonList(staff))
				: store.where("staff", "departid", str(prm, "departid"));
		String status = str(prm, "status");
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject p : people) {
			for (JsonObject a : store.where("attendance", "cardno", str(p, "cardno"))) {
				if (inRange(str(a, "date"), prm) && ("*".equals(status) || status.equals(str(a, "status")))) {
					JsonObject item = pick(a, "status", "time");
					item.addProperty("date", day(str(a, "date")));
					if ("Attendance.getDepartRecord".equals(cmd)) {
						item.addProperty("staffname", str(p, "staffname"));
					}
					out.add(item);
				}
			}
		}
		return list(out, prm, "003");
	}

	/** "20150302" as "2015-03-02(周一)". */
	private static String day(String yyyyMMdd) {
		try {
			Date d = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(yyyyMMdd);
			Calendar c = Calendar.getInstance();
			c.setTime(d);
			return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d) + "(周" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1) + ")";
		} catch (Exception e) {
			return yyyyMMdd + "()";
		}
	}

	private String destination(JsonObject order) {
		return "1".equals(str(order, "orderflag")) ? str(store.find("departments", "departid", str(order, "departid")), "departname")
				: str(store.find("companies", "companyid", str(order, "companyid")), "companyname");
	}

	/** A time starting with yyyyMMdd within prm's starttime..finaltime (empty or "*" is open). */
	static boolean inRange(String time, JsonObject prm) {
		String day = time.length() >= 8 ? time.substring(0, 8) : time;
		String start = str(prm, "starttime"), end = str(prm, "finaltime");
		return (start.isEmpty() || "*".equals(start) || day.compareTo(start) >= 0)
				&& (end.isEmpty() || "*".equals(end) || day.compareTo(end) <= 0);
	}

	static List<JsonObject> newestFirst(List<JsonObject> list, final String key) {
		Collections.sort(list, (a, b) -> {
			String x = str(b, key), y = str(a, key);
			return x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
		});
		return list;
	}

	static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
	}

	static JsonObject reply(String code, String memo) {
		JsonObject result = new JsonObject();
		result.addProperty("result_code", code);
		result.addProperty("result_memo", memo);
		JsonObject r = new JsonObject();
		r.add("result", result);
		return r;
	}

	/** One page (startline, countline; "*" or empty for all) of rows: countnum is the rows answered. */
	static JsonObject list(List<JsonObject> rows, JsonObject prm, String emptyCode) {
		String s = str(prm, "startline"), c = str(prm, "countline");
		int from = s.matches("\\d+") ? Math.min(Integer.parseInt(s), rows.size()) : 0;
		int to = c.matches("\\d+") ? Math.min(from + Integer.parseInt(c), rows.size()) : rows.size();
		JsonArray data = new JsonArray();
		for (JsonObject o : rows.subList(from, to)) {
			data.add(o);
		}
		JsonObject r = reply(data.size() == 0 ? emptyCode : "000", data.size() == 0 ? "无数据" : "OK");
		r.addProperty("countnum", String.valueOf(data.size()));
		r.add("data", data);
		return r;
	}

	private static JsonObject one(JsonObject row, String... keys) {
		return list(row == null ? new ArrayList<JsonObject>() : Collections.singletonList(pick(row, keys)), null, "003");
	}

	static JsonObject pick(JsonObject row, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) {
			o.add(k, row.has(k) ? row.get(k).deepCopy() : new com.google.gson.JsonPrimitive(""));
		}
		return o;
	}
}
