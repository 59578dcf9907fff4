/*
 * Part of the plain stand-in for the card reader device (see CardReader): the memory card applet
 * of the SIM card, as the app's SimSunfareApi talks to it. Each application, selected by one of
 * the AIDs of com.mirotra.operator.baseimpl.TaskFactory (A0 A4 04 00 10 aid), has sectors of 128
 * bytes that start erased (FF). Read (40 02 SN off len), write (40 04 SN off Lc head[2] data crc,
 * the CRC-16 over the data low byte first, checked), auth (40 08 SN 00 06 head[2] mac[4], the MAC
 * over the last random with the card id as start value and the section key) and two empty
 * commands: after a select the first gets the card id, the next the random, and so on in turn.
 *
 * The memory holds what the app writes: under TaskFactory.sunfare12 the status (key) table in
 * sector 1, the swipe records from sector 20 (16 records of 8 bytes a sector, at most 640) and
 * their count at sector 0, offsets 120..123, high byte first (erased, it counts none); under
 * TaskFactory.sunfare the door keys. Swipe records come from addSwipeRecord, as from a door.
 */
package com.torritix.host.reader;

import com.mirotra.operator.baseimpl.TaskFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

final class MemoryApplet {

	private static final int SECTOR = 128, RECORDS = 20, RECORD = 8, MAX_RECORDS = 640, COUNT_AT = 120;

	private final CardReader reader;
	/** Sectors by AID (hex), made erased on first use. */
	private final Map<String, Map<Integer, byte[]>> applications = new HashMap<>();
	private Map<Integer, byte[]> selected;
	private int empties;
	private byte[] challenge;
	/** The key that auth MACs and encrypted writes use: all zero until the card is personalised. */
	private final byte[] sectionKey = new byte[16];

	MemoryApplet(CardReader reader) {
		this.reader = reader;
	}

	private Map<Integer, byte[]> application(byte[] aid) {
		String key = Arrays.toString(aid);
		Map<Integer, byte[]> sectors = applications.get(key);
		if (sectors == null)
			applications.put(key, sectors = new HashMap<>());
		return sectors;
	}

	private static byte[] sector(Map<Integer, byte[]> sectors, int sn) {
		byte[] s = sectors.get(sn);
		if (s == null) {
			s = new byte[SECTOR];
			Arrays.fill(s, (byte) 0xFF);
			sectors.put(sn, s);
		}
		return s;
	}

	byte[] process(byte[] a) {
		if (a.length == 0)
			return empty();
		if ((a[0] & 0xFF) == 0xA0)
			return (a[1] & 0xFF) == 0xA4 ? select(a) : CardReader.sw(0x6D00);
		if (a.length < 5)
			return CardReader.sw(0x6700);
		if (selected == null)
			return CardReader.sw(0x6985);
		switch (a[1] & 0xFF) {
		case 0x02:
			return read(a);
		case 0x04:
			return write(a);
		case 0x08:
			return auth(a);
		default:
			return CardReader.sw(0x6D00);
		}
	}

	private byte[] select(byte[] a) {
		byte[] aid = a.length == 21 && (a[4] & 0xFF) == 16 ? Arrays.copyOfRange(a, 5, 21) : null;
		for (byte[] known : new byte[][] {TaskFactory.sunfare12, TaskFactory.sunfare})
			if (Arrays.equals(aid, known)) {
				selected = application(aid);
				empties = 0;
				challenge = null;
				return CardReader.sw(0x9000);
			}
		selected = null;
		return CardReader.sw(0x6A82);
	}

	private byte[] empty() {
		if (selected == null)
			return CardReader.sw(0x6985);
		if (empties++ % 2 == 0)
			return CardReader.ok(reader.cardId);
		challenge = reader.randomBytes(8);
		return CardReader.ok(challenge);
	}

	private byte[] read(byte[] a) {
		int off = a[3] & 0xFF, len = a[4] & 0xFF;
		if (off + len > SECTOR)
			return CardReader.sw(0x6B00);
		return CardReader.ok(Arrays.copyOfRange(sector(selected, a[2] & 0xFF), off, off + len));
	}

	private byte[] write(byte[] a) {
		int off = a[3] & 0xFF, lc = a[4] & 0xFF;
		if (a.length != 5 + lc || lc < 4)
			return CardReader.sw(0x6700);
		byte[] data = Arrays.copyOfRange(a, 7, 5 + lc - 2);
		if (a[6] == 1 || a[6] == 2)
			data = CardReader.cipher(a[6] == 1 ? "DESede" : "AES", Cipher.DECRYPT_MODE, sectionKey, data);
		if (data == null)
			return CardReader.sw(0x6700);
		int crc = CardReader.crc16(data);
		if ((a[5 + lc - 2] & 0xFF) != (crc & 0xFF) || (a[5 + lc - 1] & 0xFF) != crc >> 8)
			return CardReader.sw(0x6A80);
		if (off + data.length > SECTOR)
			return CardReader.sw(0x6B00);
		System.arraycopy(data, 0, sector(selected, a[2] & 0xFF), off, data.length);
		return CardReader.sw(0x9000);
	}

	private byte[] auth(byte[] a) {
		if (a.length != 11 || (a[4] & 0xFF) != 6)
			return CardReader.sw(0x6700);
		byte[] last = challenge;
		challenge = null;
		if (last == null)
			return CardReader.sw(0x6985);
		byte[] mac = CardReader.mac(a[6] == 2, reader.cardId, last, sectionKey, 4);
		return CardReader.sw(Arrays.equals(mac, Arrays.copyOfRange(a, 7, 11)) ? 0x9000 : 0x6988);
	}

	private byte[] countBytes() {
		return Arrays.copyOfRange(sector(application(TaskFactory.sunfare12), 0), COUNT_AT, COUNT_AT + 4);
	}

	int recordCount() {
		byte[] c = countBytes();
		int n = (c[0] & 0xFF) << 24 | (c[1] & 0xFF) << 16 | (c[2] & 0xFF) << 8 | (c[3] & 0xFF);
		return n == -1 ? 0 : n;
	}

	void addSwipeRecord(byte[] record) {
		int n = recordCount();
		if (record.length != RECORD || n >= MAX_RECORDS)
			throw new IllegalArgumentException("a swipe record is 8 bytes, and the card holds " + MAX_RECORDS);
		Map<Integer, byte[]> sectors = application(TaskFactory.sunfare12);
		System.arraycopy(record, 0, sector(sectors, RECORDS + n / 16), n % 16 * RECORD, RECORD);
		n++;
		byte[] count = {(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n};
		System.arraycopy(count, 0, sector(sectors, 0), COUNT_AT, 4);
	}
}
