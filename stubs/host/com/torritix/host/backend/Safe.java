/*
 * Stand-in for the app's backend (the door server): card login and the domain password.
 * Safe.getRand keeps the card's RSA public key (publickey: Base64 of the modulus bytes, publickeyzs:
 * the exponent in hex, publickeymc: the modulus length in hex) and answers a random of that length
 * and a session. The card signs that random as given, with its raw private-key operation
 * (SimCAAPI.CaUiccRsaPriEncryptData, no hash, no padding), so the random's first byte is 0 to keep
 * it below the modulus; Safe.verifySign checks signature^e mod n == random and answers the staff
 * record of the card, "005" for a card that is not enrolled, or "MMM" for an unknown session or a
 * bad signature.
 */
package com.torritix.host.backend;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import static com.torritix.host.backend.Store.str;

class Safe {
	static final String SYSTEM_ERROR = "EEE,SYSTEM ERROR!!!";

	private final Store store;
	private final SecureRandom random = new SecureRandom();

	Safe(Store store) {
		this.store = store;
	}

	String getRand(JsonObject prm) {
		try {
			byte[] key = Base64.getMimeDecoder().decode(str(prm, "publickey"));
			int length = Integer.parseInt(str(prm, "publickeymc"), 16);
			BigInteger modulus = new BigInteger(1, Arrays.copyOf(key, Math.min(length, key.length)));
			BigInteger exponent = new BigInteger(str(prm, "publickeyzs"), 16);
			if (str(prm, "cardno").isEmpty() || modulus.bitLength() <= 8 * (length - 1) || exponent.signum() <= 0) {
				return SYSTEM_ERROR;
			}
			byte[] challenge = new byte[length];
			random.nextBytes(challenge);
			challenge[0] = 0;
			JsonObject session = new JsonObject();
			session.addProperty("cardno", str(prm, "cardno"));
			session.addProperty("modulus", modulus.toString(16));
			session.addProperty("exponent", exponent.toString(16));
			session.addProperty("random", Base64.getEncoder().encodeToString(challenge));
			session.addProperty("clientrand", str(prm, "clientrand"));
			String id = store.insert("sessions", "sessionid", session);
			JsonObject data = new JsonObject();
			data.addProperty("random_string", str(session, "random"));
			data.addProperty("sessionid", id);
			JsonObject r = Interfaces.reply("000", "OK");
			r.add("data", data);
			return r.toString();
		} catch (Exception e) {
			return SYSTEM_ERROR;
		}
	}

	JsonObject verifySign(JsonObject prm) {
		JsonObject session = store.find("sessions", "sessionid", str(prm, "sessionid"));
		if (session == null || !str(session, "cardno").equals(str(prm, "cardno"))) {
			return Interfaces.reply("MMM", "会话无效");
		}
		store.rows("sessions").remove(session);
		BigInteger signed;
		try {
			signed = new BigInteger(1, Base64.getMimeDecoder().decode(str(prm, "ciphertext")))
					.modPow(new BigInteger(str(session, "exponent"), 16), new BigInteger(str(session, "modulus"), 16));
		} catch (Exception e) {
			signed = BigInteger.ZERO;
		}
		if (!signed.equals(new BigInteger(1, Base64.getDecoder().decode(str(session, "random"))))) {
			return Interfaces.reply("MMM", "签名错误");
		}
		JsonObject staff = store.find("staff", "cardno", str(prm, "cardno"));
		if (staff == null) {
			return Interfaces.reply("005", "该卡未录入门禁系统");
		}
		staff.addProperty("randnum", String.format("%016x", random.nextLong()));
		staff.addProperty("devicetype", str(prm, "devicetype"));
		JsonObject data = Interfaces.pick(staff, "randnum", "staffid", "staffname", "staffsex", "stafftelno",
				"departid", "companyid", "jobtitle", "staffpic");
		data.addProperty("casimid", str(staff, "cardno"));
		data.addProperty("departname", str(store.find("departments", "departid", str(staff, "departid")), "departname"));
		data.addProperty("companyname", str(store.find("companies", "companyid", str(staff, "companyid")), "companyname"));
		JsonObject r = Interfaces.reply("000", "OK");
		r.add("data", data);
		return r;
	}

	/**
	 * The passwords come encrypted with the app's built-in RSA public key (util.RSA, PKCS#1), whose
	 * private key this stand-in does not hold: it checks that each is one 2048-bit block and keeps the
	 * new one as the card's current password.
	 */
	JsonObject resetDomainPwd(JsonObject prm, JsonObject staff) {
		for (String k : new String[]{"domainpwd", "newdomainpwd"}) {
			try {
				if (Base64.getMimeDecoder().decode(str(prm, k)).length != 256) {
					staff = null;
				}
			} catch (IllegalArgumentException e) {
				staff = null;
			}
		}
		if (staff == null) {
			return Interfaces.reply("002", "参数错误");
		}
		staff.addProperty("domainpwd", str(prm, "newdomainpwd").replaceAll("\\s", ""));
		return Interfaces.reply("000", "OK");
	}
}
