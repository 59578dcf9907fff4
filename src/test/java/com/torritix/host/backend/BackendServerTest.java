/*
 * Talks to BackendServer over real HTTP the way the app does. post() sends cmd and prm as a UTF-8
 * form to the interfaces path and parses the GBK reply as JSON, and code() reads
 * result.result_code from it. The server is started before each test and stopped after it. Because
 * start() builds a fresh store only when none is running, writes from one test do not reach the
 * next. The tests cover the card login handshake, booking and approval, record upload with the
 * door list, and the upgrade offer and download.
 */
package com.torritix.host.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Base64;

import static org.junit.Assert.assertEquals;

/** The backend stand-in answers the app's form posts (cmd, prm) from its store. */
public class BackendServerTest {
	/**
	 * Host, port and path must match BackendServer.HOST, PORT and INTERFACES, otherwise the post
	 * falls through to the file branch and gets 404.
	 */
	private static final String URL = "http://door-api.example:6080/door/index.php/Interfaces";

	@Before
	public void start() throws Exception {
		BackendServer.start();
	}

	@After
	public void stop() {
		BackendServer.stop();
	}

	@Test
	public void loginChecksTheCardsRsaAnswerOverTheRandom() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// A 1024-bit key is generated on every run, so its modulus is always 128 bytes once the
		// sign byte is dropped in login().
		generator.initialize(1024);
		java.security.KeyPair pair = generator.generateKeyPair();
		BigInteger n = ((RSAPublicKey) pair.getPublic()).getModulus();
		BigInteger d = ((RSAPrivateKey) pair.getPrivate()).getPrivateExponent();

		JsonObject ok = login("1122334455667788", n, d, false);
		assertEquals("000", code(ok));
		assertEquals("张伟", ok.getAsJsonObject("data").get("staffname").getAsString());
		assertEquals("研发部", ok.getAsJsonObject("data").get("departname").getAsString());
		// The same key signing random+1 gets MMM, and an unknown card number gets 005.
		assertEquals("MMM", code(login("1122334455667788", n, d, true)));
		assertEquals("005", code(login("9999999999999999", n, d, false)));
	}

	/** Safe.getRand, then Safe.verifySign with the card's raw private-key answer (or a wrong one). */
	private JsonObject login(String card, BigInteger n, BigInteger d, boolean wrong) throws Exception {
		// A 1024-bit modulus has its top bit set, so toByteArray prepends a zero sign byte and
		// returns 129 bytes. Keeping the last 128 removes that byte.
		byte[] modulus = n.toByteArray();
		String key = Base64.getEncoder().encodeToString(Arrays.copyOfRange(modulus, modulus.length - 128, modulus.length));
		JsonObject rand = post("Safe.getRand", "{\"cardno\":\"" + card + "\",\"publickey\":\"" + key
				+ "\",\"publickeyzs\":\"00010001\",\"publickeymc\":\"80\",\"clientrand\":\"0102030405060708\"}").getAsJsonObject("data");
		byte[] random = Base64.getDecoder().decode(rand.get("random_string").getAsString());
		assertEquals(128, random.length);
		// The answer is the raw RSA private operation, random^d mod n, with no padding. new
		// BigInteger(1, …) reads the random as unsigned so a high first byte cannot make it
		// negative. With wrong set, one is added first so the result no longer verifies.
		BigInteger signed = new BigInteger(1, random).add(wrong ? BigInteger.ONE : BigInteger.ZERO).modPow(d, n);
		// The session id arrives as a string but is sent back as a JSON number, hence the
		// parseInt.
		return post("Safe.verifySign", "{\"sessionid\":" + Integer.parseInt(rand.get("sessionid").getAsString()) + ",\"cardno\":\"" + card
				+ "\", \"ciphertext\":\"" + Base64.getEncoder().encodeToString(signed.toByteArray()) + "\", \"devicetype\":\"A\",\"devicecode\":\"\"}");
	}

	@Test
	public void aBookingIsListedAndItsApprovalIsRead() throws Exception {
		String li = "\"casimid\":\"2233445566778899\",\"randnum\":\"\"";
		String zhang = "\"casimid\":\"1122334455667788\",\"randnum\":\"\"";
		String booking = "{" + li + ",\"departid\":\"11\",\"ordername\":\"李娜\",\"ordersex\":\"f\",\"ordertelno\":\"13800000002\",\"orderdepartid\":\"12\",\"ordertime\":\"20150320-100000\"}";
		assertEquals("000", code(post("Order.internalOrder", booking)));
		// Posting the identical booking a second time is refused with 004.
		assertEquals("004", code(post("Order.internalOrder", booking)));

		JsonObject mine = post("Order.getOrderInfoN", "{" + li + ",\"orderflag\":\"1\",\"startline\":\"0\",\"countline\":\"10\",\"starttime\":\"*\",\"finaltime\":\"*\"}");
		JsonObject order = mine.getAsJsonArray("data").get(0).getAsJsonObject();
		assertEquals("研发部", order.get("destination").getAsString());
		assertEquals("0", order.get("status").getAsString());

		String records = "{" + zhang + ",\"starttime\":\"20150301\",\"finaltime\":\"20150331\",\"flag\":\"1\",\"status\":\"%\",\"startline\":\"0\",\"countline\":\"100\"}";
		// Over the requested period the approving card sees two records, while the booking card
		// asking the same gets 006.
		assertEquals("2", post("Order.getImpowerRecordN", records).get("countnum").getAsString());
		assertEquals("006", code(post("Order.getImpowerRecordN", records.replace(zhang, li))));

		String id = order.get("orderid").getAsString();
		// Approving with Y moves the order's status from 0 to 1. A second approval of that order,
		// now with N, gets 002.
		assertEquals("000", code(post("Order.Approve", "{" + zhang + ",\"orderid\":\"" + id + "\",\"flag\":\"Y\",\"time\":\"9:30-19:30\"}")));
		assertEquals("1", post("Order.getOrderInfoByid", "{" + li + ",\"orderid\":\"" + id + "\"}").getAsJsonArray("data").get(0).getAsJsonObject().get("status").getAsString());
		assertEquals("002", code(post("Order.Approve", "{" + zhang + ",\"orderid\":\"" + id + "\",\"flag\":\"N\",\"time\":\"9:30-19:30\"}")));
	}

	@Test
	public void uploadedRecordsAreStoredAndTheCardsDoorsAnswered() throws Exception {
		JsonObject up = post("Authority.uploadRecord", "{\"casimid\":\"1122334455667788\",\"randnum\":\"\",\"record\":[{\"0\":\"0000010155F1A2B300000102\"}]}");
		// The 24-character record is rejected with 002. The 32-character one below, eight
		// characters longer, is accepted with respond 00000000 for its row.
		assertEquals("002", code(up));
		up = post("Authority.uploadRecord", "{\"casimid\":\"1122334455667788\",\"randnum\":\"\",\"record\":[{\"0\":\"0000010155F1A2B30000010255F1A2C0\"}]}");
		assertEquals("00000000", up.getAsJsonArray("data").get(0).getAsJsonObject().get("respond").getAsString());
		// start() returns the running server here, so this reads the same store the posts wrote
		// into.
		assertEquals(2, BackendServer.start().store().where("records", "cardno", "1122334455667788").size());

		String card = "{\"casimid\":\"1122334455667788\",\"randnum\":\"\"}";
		JsonObject doors = post("Authority.getAuthorityList", card);
		assertEquals("2", doors.get("countnum").getAsString());
		assertEquals("1", doors.get("flag").getAsString());
		post("Authority.updateAuthStatus", card);
		// The flag reported by getAuthorityList drops from 1 to 0 once updateAuthStatus has been
		// posted for the card.
		assertEquals("0", post("Authority.getAuthorityList", card).get("flag").getAsString());
	}

	@Test
	public void upgradeOffersANewerPackageAndServesIt() throws Exception {
		// BackendServer.start() sets this property to its own upgrade path when it was still
		// unset.
		String base = System.getProperty("upgrade.url");
		String offer = send(base, "act=apk_update&value=" + URLEncoder.encode("[{\"package_name\":\"com.torritix.entranceguard_sh\",\"app_version_code\":\"1\"}]", "UTF-8"));
		JsonObject apk = JsonParser.parseString(offer).getAsJsonArray().get(0).getAsJsonObject();
		String url = JsonParser.parseString(send(base, "act=apk_download&id=" + apk.get("id").getAsString() + "&mac_1=mac_1")).getAsJsonObject().get("spk_url").getAsString();
		// The package is read through send(), which decodes it as GBK, then re-encoded as GBK to
		// count its bytes. That count must equal the offered app_size.
		assertEquals(Long.parseLong(apk.get("app_size").getAsString()), send(url, null).getBytes("GBK").length);
		// Version code 1 got an offer and 2 gets none. Since an offer needs the seeded version to
		// be greater, the seeded package's version code is 2.
		assertEquals("[]", send(base, "act=apk_update&value=" + URLEncoder.encode("[{\"package_name\":\"com.torritix.entranceguard_sh\",\"app_version_code\":\"2\"}]", "UTF-8")));
	}

	private static String code(JsonObject reply) {
		return reply.getAsJsonObject("result").get("result_code").getAsString();
	}

	/**
	 * Both fields are URL-encoded as UTF-8, matching the charset in send()'s Content-Type, which
	 * the server uses to decode the form.
	 */
	private static JsonObject post(String cmd, String prm) throws Exception {
		return JsonParser.parseString(send(URL, "cmd=" + URLEncoder.encode(cmd, "UTF-8") + "&prm=" + URLEncoder.encode(prm, "UTF-8"))).getAsJsonObject();
	}

	/** A form post (or a GET when form is null) in the app's format; the reply read as GBK, as the app reads it. */
	private static String send(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = c.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		InputStream in = c.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads to end of stream before decoding, so a two-byte GBK character is never split
		// across reads.
		for (int k; (k = in.read(buf)) != -1; ) {
			bytes.write(buf, 0, k);
		}
		return new String(bytes.toByteArray(), "GBK");
	}
}
