/*
 * Checks DataGetter's backend calls against a small HTTP server bound in setUp. The server decodes
 * each form POST, queues its fields, and answers with a success body that echoes the cmd. Each
 * test runs a call through reply, which waits for the static listener to receive the answer. Then
 * prm reads the queued form and checks the command and the login fields every request must carry,
 * which come from the login written before each test.
 */
package com.torritix.entranceguard_sh.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.torritix.entranceguard_sh.listener.DataBackListener;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * DataGetter → thread → task → HttpUtil.post against a tiny form-POST server on the backend's
 * port (the host names reach it through stubs/data/hosts).
 */
@RunWith(RobolectricTestRunner.class)
public class DataGetterTest {
	private HttpServer server;
	/**
	 * Filled on the server's thread and drained by the test thread, hence a blocking queue; it
	 * holds one entry per request, in arrival order.
	 */
	private final BlockingQueue<Map<String, String>> posted = new LinkedBlockingQueue<Map<String, String>>();
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void startServerAndLogIn() throws Exception {
		// The backend's host name resolves through the test's hosts data; a backlog of 0 lets the
		// system pick its default.
		server = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getByName("door-api.example"), 6080), 0);
		server.createContext("/door/index.php/Interfaces", exchange -> {
			Map<String, String> form = new HashMap<String, String>();
			// The body is split on & and each pair only on its first =, so a value that contains =
			// stays whole.
			for (String pair : read(exchange.getRequestBody()).split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
			posted.add(form);
			// The reply echoes the cmd so that an answer shows which request it belongs to; the
			// length given is the byte count of the UTF-8 body, not its char count.
			byte[] body = ("{\"result\":{\"result_code\":0},\"cmd\":\"" + form.get("cmd") + "\"}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		// Stores the card number and the random number that prm expects in every request, as
		// casimid and randnum.
		LinkedHashMap<String, String> login = new LinkedHashMap<String, String>();
		login.put("cardno", "0123456789ABCDEF");
		login.put(EntranceGuardFileUtil.RANDNUM, "4711");
		EntranceGuardFileUtil.writeDataToSDcard(login, context);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// read returns -1 at the end of the stream, which ends the loop.
		for (int n; (n = in.read(buf)) > 0; )
			bytes.write(buf, 0, n);
		return bytes.toString("UTF-8");
	}

	/** Runs one DataGetter call and returns what its listener is handed. */
	private String reply(Runnable call) throws InterruptedException {
		final BlockingQueue<String> replies = new LinkedBlockingQueue<String>();
		// The listener is a single static field, so calls must not overlap; each reply sets a
		// fresh one.
		DataGetter.setListener(new DataBackListener() {
			@Override
			public void receiveSuccess(String data) {
				replies.add(data);
			}
		});
		call.run();
		// The wait is capped at 20 seconds; a null result means no reply came and fails the test.
		String data = replies.poll(20, TimeUnit.SECONDS);
		assertNotNull("no reply", data);
		// the task nulls the one static listener after handing on the reply: wait for that
		while (DataGetter.listener != null)
			Thread.sleep(1);
		return data;
	}

	/** The prm the last request carried, after checking its cmd and the stored login. */
	private JSONObject prm(String cmd) throws Exception {
		// Takes the oldest request not yet read, so each call and its check must alternate one to
		// one.
		Map<String, String> form = posted.poll(5, TimeUnit.SECONDS);
		assertEquals(cmd, form.get("cmd"));
		JSONObject prm = new JSONObject(form.get("prm"));
		assertEquals("0123456789ABCDEF", prm.getString("casimid"));
		assertEquals("4711", prm.getString("randnum"));
		return prm;
	}

	private static void assertFields(JSONObject prm, String... namesAndValues) throws Exception {
		// Arguments come as name and value pairs; the name doubles as the assertion message, so a
		// mismatch names its field.
		for (int i = 0; i < namesAndValues.length; i += 2)
			assertEquals(namesAndValues[i], namesAndValues[i + 1], prm.getString(namesAndValues[i]));
	}

	@Test
	public void theNewCallsPostTheirCommandWithEachArgumentUnderItsNameAndHandOnTheReply() throws Exception {
		// as DepartmentAttendanceActivity calls it
		assertEquals("{\"result\":{\"result_code\":0},\"cmd\":\"Attendance.getDepartRecord\"}",
				reply(() -> DataGetter.AttendancegetDepartRecord(context, "12", "*", "20150607", "20150613", "0", "70")));
		assertFields(prm("Attendance.getDepartRecord"), "departid", "12", "status", "*",
				"starttime", "20150607", "finaltime", "20150613", "startline", "0", "countline", "70");

		// as BookConfirmActivity calls it: (toDepartmentId, name, sex, departmentCode, phone, time)
		reply(() -> DataGetter.orderinternalOrder(context, "3", "张三", "m", "5", "13800000000", "201506101200"));
		assertFields(prm("Order.internalOrder"), "departid", "3", "ordername", "张三", "ordersex", "m",
				"orderdepartid", "5", "ordertelno", "13800000000", "ordertime", "201506101200");

		// as OutsideBookConfirmActivity calls it: (companyId, name, sex, company, phone, time)
		reply(() -> DataGetter.orderoutboundOrder(context, "8", "李四", "f", "某公司", "13900000000", "201506111300"));
		assertFields(prm("Order.outboundOrder"), "companyid", "8", "ordername", "李四", "ordersex", "f",
				"ordercompany", "某公司", "ordertelno", "13900000000", "ordertime", "201506111300");

		reply(() -> DataGetter.flowpackageGetConsumingRecord(context, "20150101", "20150131", "0", "10"));
		assertFields(prm("Flowpackage.getConsumingRecord"), "starttime", "20150101", "finaltime", "20150131",
				"startline", "0", "countline", "10");

		reply(() -> DataGetter.flowpackagePayBillRequest(context, "13800000000", "1G", "15.00", "L"));
		assertFields(prm("Flowpackage.payBillRequest"), "callno", "13800000000", "flow", "1G", "amount", "15.00",
				"payway", "L");
	}

	@Test
	public void aBackendThatCannotBeReachedGivesTheListenerMinusTwo() throws Exception {
		// Stopping the server first makes the connection fail; DataGetter then hands "-2" to the
		// listener instead of a body.
		server.stop(0);
		assertEquals("-2", reply(() -> DataGetter.flowpackageGetConsumingRecord(context, "", "", "", "")));
	}
}
