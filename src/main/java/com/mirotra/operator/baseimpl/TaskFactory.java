/*
 * Assembles Task objects. task copies the steps and the callback list into new ArrayLists, so a
 * Task never shares the caller's list, and own puts the factory's callbacks first, such as empty
 * for a select reply the caller does not need, so the caller's callbacks line up with the later
 * steps. Most builders take a BluetoothConnection and the caller's callbacks; the manager-based
 * ones take a MiroTraManager and build their own callbacks, which parse the replies and pass
 * results to a listener. The public statics hold the applet AIDs, the blank table and three
 * counters that are mutable for the whole process.
 */
package com.mirotra.operator.baseimpl;

import android.content.Context;

import com.mirotra.operator.base.BaseCallback;
import com.mirotra.operator.base.BaseKeyData;
import com.mirotra.operator.base.BaseKeyData2;
import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.manager.MiroTraManager;
import com.fenrinia.bluetooth43.BLECommon;
import com.fenrinia.bluetooth43.BluetoothConnection;
import com.fenrinia.bluetooth43.Md5;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds every card task: the steps in order, each with the callback at the same index of the
 * list the caller gives (the factory puts its own callbacks in front where it adds steps).
 */
public class TaskFactory {

	/**
	 * AID of the door-key applet ("F0" + "SUNFARE" + 00..01), where newUpdateKey writes the key
	 * ids (blocks 0-3) and key contents (blocks 4-18).
	 */
	public static byte[] sunfare = toBytesOfLength("F053554E464152450000000000000001", 16);
	/**
	 * AID of the status applet ("F0" + "SUNFARE" + 00..12): flag and record count in block 0, the
	 * status/key table in block 1, swipe records from block 20, user sectors behind the header.
	 */
	public static byte[] sunfare12 = toBytesOfLength("F053554E464152450000000000000012", 16);
	/**
	 * The blank status table written at login when the card's table is unset (all F): 128 bytes
	 * of 00, that is 30 empty key ids, an empty slot bitmap and 4 bytes of 00.
	 */
	public static byte[] defaultKey = new byte[128];

	/**
	 * Mutable process-wide counters starting at 1, 0 and 0; nothing in this class writes them, so
	 * any change made elsewhere holds for every later task.
	 */
	public static int nextBlockIndex = 1;
	public static int keyPosition = 0;
	public static int footerValue = 0;

	/**
	 * One shared callback that takes a reply and does nothing; it absorbs replies such as the
	 * select step's.
	 */
	public static BaseCallback empty = new NoOpCallback();

	/**
	 * Pairs a key id with its slot position.
	 */
	static class NewKey {
		byte[] id;
		int position;

		NewKey(byte[] id, int position) {
			this.id = id;
			this.position = position;
		}
	}

	/**
	 * Hex to len bytes, right-aligned and padded with 00 in front: ("0102", 4) gives 00 00 01 02.
	 */
	public static byte[] toBytesOfLength(String hex, int len) {
		// Starts as len bytes of 00, so if hexStringToBytes gives null the result stays all 00.
		byte[] result = new byte[len];
		byte[] bytes = BLECommon.hexStringToBytes(hex);
		if (bytes != null) {
			int n = Math.min(len, bytes.length);
			// Longer input keeps its last len bytes: ("010203", 2) has n = 2, copies from index 1
			// and gives 02 03.
			System.arraycopy(bytes, bytes.length - n, result, len - n, n);
		}
		return result;
	}

	/**
	 * The 16 bytes the PIN check sends: the MD5 of the PIN, as the password change sends it.
	 */
	public static byte[] toBytes(String pin) {
		// getBytes uses the platform charset; a null pin throws NullPointerException, and the
		// result is null if MD5 is unavailable.
		return Md5.MD5(pin.getBytes());
	}

	private static Task task(Context context, List callbacks, BaseStep... steps) {
		// Both lists are copied, so later changes to the caller's lists do not reach the Task;
		// every builder here passes false.
		return new Task(context, false, new ArrayList(Arrays.asList(steps)), new ArrayList(callbacks));
	}

	/**
	 * The factory's own callbacks followed by the caller's.
	 */
	private static List own(List callbacks, BaseCallback... first) {
		// Example: own([a, b], empty, s) gives [empty, s, a, b], so a and b meet the third and
		// fourth steps.
		ArrayList all = new ArrayList(Arrays.asList(first));
		all.addAll(callbacks);
		return all;
	}

	public static Task getConnectVerifyTask(BluetoothConnection b, Context c, String address, String code, List cb) {
		// Connect to address, then verify with code; cb needs two callbacks in that order.
		return task(c, cb, new ConnectStep(b, address), new VerifyDeviceStep(code, b));
	}

	public static Task getConnectTask(BluetoothConnection b, Context c, String address, List cb) {
		return task(c, cb, new ConnectStep2(b, address));
	}

	public static Task getVerifyTask(BluetoothConnection b, Context c, String code, List cb) {
		return task(c, cb, new VerifyDeviceStep2(code, b));
	}

	/**
	 * Resets the link: disconnects, rebinds the service. Its one callback takes the next reply.
	 */
	public static Task getDisconnectResetTask(final BluetoothConnection b, Context c) {
		// The one-entry list is copied into an ArrayList by task, like every other callback list.
		return task(c, Arrays.asList(empty), new BaseStep() {
			public void doStep() {
				b.ResetService();
			}
		});
	}

	/**
	 * PIN check (card id), public key, random: the callbacks get them in this order.
	 */
	public static Task getAuthTask(BluetoothConnection b, Context c, String pin, List cb) {
		// Three steps, so cb needs three entries in the same order.
		return task(c, cb, new CaSelectUuidStep(pin, b), new GetPublicKeyStep(b), new ConnRandomStep(b));
	}

	public static Task getSecondAuthTask(BluetoothConnection b, Context c, byte[] random, List cb) {
		return task(c, cb, new RsaSignStep(b, random));
	}

	public static Task getEnsureLoginTask(BluetoothConnection b, Context c, byte[] cardId, List cb) {
		return task(c, cb, new RsaEncryptStep(b, cardId));
	}

	/**
	 * Selects the status applet and reads its 128-byte table.
	 */
	public static Task getTableTask(BluetoothConnection b, Context c, byte[] key, List<BaseCallback> cb) {
		// Two steps, so cb needs two entries: the select reply, then the table reply.
		return task(c, cb, new SelectSunfareStep(b), new ReadBlock128Step(b));
	}

	/**
	 * Writes the blank table (defaultKey) over an unset one; the applet is still selected.
	 */
	public static Task getInitTable(BluetoothConnection b, Context c, byte[] key, List<BaseCallback> cb) {
		return task(c, cb, new WriteDefaultKeyStep(b, key));
	}

	/**
	 * Reads the swipe records: the count, then (ParseCardCountCallback) every page; the listener
	 * gets the pages, or null. Like the manager's task getters, it runs nothing while the link is
	 * not verified.
	 */
	public static void newGetFlashRecord(Context c, MiroTraManager m, BaseKeyData2 listener) {
		// When bConn is not connected doTask gets null; otherwise the first built callback takes
		// the select reply and the second the footer read.
		m.doTask(!m.bConn.isConnect ? null : task(c, Arrays.asList(new CheckStatusCallback(listener, m), new ParseCardCountCallback(listener, m, c)),
				new ManagerSelectStep(m), new ReadFooterStep(m)));
	}

	/**
	 * After the records are uploaded: clears the card's record count.
	 */
	public static Task UpdateResponse(Context c, BluetoothConnection b, byte[] response, List cb, byte[] key) {
		// Select, then write response; cb gets the two replies in that order.
		return task(c, cb, new SelectSunfareStep(b), new ConnWriteStep(b, response));
	}

	/**
	 * Writes the door-key applet: 120 key ids in four groups, then 120 16-byte contents in 15
	 * blocks. The caller's 19 callbacks follow the select's.
	 */
	public static Task newUpdateKey(Context c, BluetoothConnection b, List cb, ArrayList ids, ArrayList data, byte[] key) {
		ArrayList steps = new ArrayList();
		steps.add(new SelectSunfareStep2(b));
		// Four group writes, each given the whole ids list and its group number g from 0 to 3.
		for (int g = 0; g < 4; g++)
			steps.add(new WriteKeyGroupStep(g, ids, b, key));
		for (int i = 0; i < 15; i++)
			steps.add(new WriteKeyBlockStep(new ArrayList(data.subList(8 * i, 8 * i + 8)), b, 4 + i, key));
		// 1 select + 4 groups + 15 blocks = 20 steps; empty covers the select, leaving cb's 19
		// entries for the writes.
		return new Task(c, false, steps, new ArrayList(own(cb, empty)));
	}

	/**
	 * Writes one door's id into the table (slot lockType) and its pass and key ids into block
	 * lockType + 2.
	 */
	public static Task getEntranceGuardModify(byte[] doorId, boolean isNew, BluetoothConnection b, Context c, int lockType,
			String passIdHex, String newKeyIdHex, byte[] key, List cb) {
		// Three steps, so cb needs three entries: select, table write, key-pair write.
		return task(c, cb, new SelectSunfareAidStep(b), new WriteBlockAtIndexStep(b, lockType, doorId, key),
				new WriteKeyPairStep(passIdHex, newKeyIdHex, b, lockType, key));
	}

	/**
	 * Deletes every key: the table goes back to defaultKey.
	 */
	public static Task getEntranceGuardKeyDelete(BluetoothConnection b, Context c, byte[] key, List cb) {
		return task(c, cb, new WriteDefaultKeyStep(b, key));
	}

	/**
	 * Clears the 4 bytes after the key ids.
	 */
	public static Task getEntranceGuardKeyResume(BluetoothConnection b, Context c, byte[] key, List cb) {
		return task(c, cb, new WriteZeroKeyStep(b, key));
	}

	/**
	 * The keys of the table with their head and content (KeyScanCallback reads them).
	 */
	public static Task getEntranceGuardKey(MiroTraManager m, Context c, BaseKeyData keyData) {
		// The callbacks are built here: the first handles the select reply, the second scans keys
		// into two fresh lists.
		return task(c, Arrays.asList(new StopOnErrorCallback(m, keyData), new KeyScanCallback(keyData, m, new ArrayList(), new ArrayList(), c)),
				new SunfareSelectManagerStep(m), new SunfareReadStep(m));
	}

	/**
	 * The key ids of the table with their slot.
	 */
	public static Task getEntranceGuardKeySet(MiroTraManager m, Context c, BaseKeyData keyData) {
		return task(c, Arrays.asList(new StopOnErrorCallback(m, keyData), new KeyTableParseCallback(keyData, m)),
				new SelectManagerSunfareStep(m), new ReadKeyTableStep(m));
	}

	/**
	 * The record flag, for FlashStatusCallback.
	 */
	public static Task getChooseSunfareTask(BluetoothConnection b, Context c, List cb) {
		return task(c, cb, new SelectSunfareStep(b), new ReadFlagStep(b));
	}

	public static Task getInitSunfare(BluetoothConnection b, Context c, byte[] key, BaseCallback cb) {
		// empty takes the select reply, so cb sees only the write reply.
		return task(c, Arrays.asList(empty, cb), new SelectSunfareAidStep(b), new WriteDefaultKeyAltStep(b, key));
	}

	public static Task getIsManagerOrGeneralCard(BluetoothConnection b, Context c, List cb) {
		// empty absorbs the select reply, so cb's first entry gets the read reply.
		return task(c, own(cb, empty), new SelectSunfareAidStep(b), new ReadFifteenStep(b));
	}

	public static Task getBillInfoAndResponse(BluetoothConnection b, Context c, int roomId, List cb) {
		return task(c, own(cb, empty), new SelectSunfareAidStep(b), new ReadIndexedBlockStep2(b, roomId));
	}

	/*
	 * The user-sector tasks find the sector first: the header's first free slot (SectionPosCallback).
	 */

	public static Task getOpenApplicationTask(BluetoothConnection b, Context c, byte type, byte[] aid, List cb) {
		// empty takes the select reply, SectionPosCallback the header reply, and cb's first entry
		// the write reply.
		return task(c, own(cb, empty, new SectionPosCallback()), new SelectSunfareAidStep(b), new ReadHeaderStep(b),
				new WriteByteStep(b, type, aid));
	}

	public static Task getInitUserTask(BluetoothConnection b, Context c, String cardNo, String expDate, byte[] secretKey,
			byte guestCount, List cb) {
		// Card number and expiry are joined into one string: "AB" + "CD" gives "ABCD".
		return task(c, own(cb, empty, new SectionPosCallback()), new SelectSunfareAidStep(b), new ReadHeaderStep(b),
				new WriteKeyRecordStep(guestCount, cardNo + expDate, b, secretKey));
	}

	public static Task getWriteResAndStatusTask(BluetoothConnection b, Context c, String res, byte[] key, byte status, List cb) {
		return task(c, own(cb, empty, new SectionPosCallback()), new SelectSunfareAidStep(b), new ReadHeaderStep(b),
				new WriteKeyRecordStep(status, res, b, key));
	}

	public static Task getStatus(BluetoothConnection b, Context c, int status, List cb) {
		// The int status is cut to its low byte, so 257 is sent as 1; the step gets a null key.
		return task(c, own(cb, empty, new SectionPosCallback()), new SelectSunfareAidStep(b), new ReadHeaderStep(b),
				new WriteFlagStep((byte) status, b, null));
	}

	public static Task getCheckIsOpenTask(BluetoothConnection b, Context c, List cb) {
		return task(c, own(cb, empty, new SectionPosCallback()), new SelectSunfareAidStep(b), new ReadHeaderStep(b),
				new ReadUserSectionStep(b));
	}

	public static Task getCheckBillTask(BluetoothConnection b, Context c, byte[] key, List cb) {
		// Two reads follow the header read, so cb needs two entries.
		return task(c, own(cb, empty, new SectionPosCallback()), new SelectSunfareAidStep(b), new ReadHeaderStep(b),
				new ReadSectionKeyStep(b), new ReadSectionDataStep(b));
	}

	/*
	 * Phone book.
	 */

	public static Task getPhoneReadAll(BluetoothConnection b, Context c, byte id, byte index, List cb) {
		// Eight read steps with the same id and index; cb needs eight callbacks.
		return task(c, cb, new PhonesReadZeroStep(b, id, index), new PhonesReadOneStep(b, id, index),
				new PhonesReadTwoStep(b, id, index), new PhonesReadThreeStep(b, id, index), new PhonesReadFourStep(b, id, index),
				new PhonesReadFiveStep(b, id, index), new PhonesReadSixStep(b, id, index), new PhonesReadSevenStep(b, id, index));
	}

	public static Task getPhoneReadIndex(BluetoothConnection b, Context c, byte appointId, byte pageId, int onOff, List cb) {
		return task(c, cb, new PhonesReadStep(b, appointId, pageId, onOff));
	}

	public static Task getPhoneAddNumber(BluetoothConnection b, Context c, byte appointLen, byte numberLen, int onOff,
			byte appointId, byte[] name, byte[] number, byte[] customName, List cb) {
		return task(c, cb, new PhonesAddStep(b, appointLen, numberLen, appointId, onOff, name, number, customName));
	}

	public static Task getPhoneChangeAppoint(BluetoothConnection b, Context c, byte index, byte idLen, int onOff, String hex, List cb) {
		return task(c, cb, new PhonesChangeStep(b, index, idLen, onOff, hex));
	}

	public static Task getPhoneDelAppoint(BluetoothConnection b, Context c, byte index, byte idLen, int onOff, String hex, List cb) {
		return task(c, cb, new PhonesDeleteStep(b, index, idLen, onOff, hex));
	}

	public static Task getPhoneCardId(BluetoothConnection b, Context c, List cb) {
		return task(c, cb, new GetCardIdStep(b));
	}

	public static Task getPhoneClsIns(BluetoothConnection b, Context c, List cb) {
		return task(c, cb, new GetClaInsStep(b));
	}
}
