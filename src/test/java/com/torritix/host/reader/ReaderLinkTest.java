package com.torritix.host.reader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.*;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.*;

/** Interim: drives the GATT link with raw frames. */
@RunWith(RobolectricTestRunner.class)
public class ReaderLinkTest {

	final BlockingQueue<byte[]> notes = new LinkedBlockingQueue<>();
	final BlockingQueue<String> events = new LinkedBlockingQueue<>();

	@Test
	public void linkVerifySelectSign() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		BluetoothAdapter adapter = ((BluetoothManager) c.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		final BluetoothDevice[] found = new BluetoothDevice[1];
		BluetoothAdapter.LeScanCallback cb = (d, rssi, rec) -> found[0] = d;
		assertTrue(adapter.startLeScan(cb));
		for (int i = 0; i < 50 && found[0] == null; i++) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); }
		assertNotNull(found[0]);
		assertEquals("CA-SIM", found[0].getName());
		BluetoothGatt gatt = found[0].connectGatt(c, false, new BluetoothGattCallback() {
			public void onConnectionStateChange(BluetoothGatt g, int s, int n) { events.add("state" + n); }
			public void onServicesDiscovered(BluetoothGatt g, int s) { events.add("disc"); }
			public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int s) { events.add("desc"); }
			public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) { notes.add(ch.getValue().clone()); }
		});
		assertEquals("state2", events.poll(2, TimeUnit.SECONDS));
		assertTrue(gatt.discoverServices());
		assertEquals("disc", events.poll(2, TimeUnit.SECONDS));
		BluetoothGattCharacteristic ch = gatt.getService(CardReader.SERVICE).getCharacteristic(CardReader.CHARACTERISTIC);
		assertTrue(gatt.setCharacteristicNotification(ch, true));
		BluetoothGattDescriptor d = ch.getDescriptor(CardReader.CCCD);
		d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		assertTrue(gatt.writeDescriptor(d));
		assertEquals("desc", events.poll(2, TimeUnit.SECONDS));

		byte[] uuid = new byte[16];
		byte[] verify = cat(new byte[] {(byte) 0x90, (byte) 0xE8, 8, 2, 24}, "12345678".getBytes(), uuid);
		byte[] r = exchange(gatt, ch, verify, true);
		assertEquals(6, r.length);
		assertEquals(1, r[3]);
		r = exchange(gatt, ch, cat(new byte[] {(byte) 0x90, (byte) 0xE8, 8, 2, 24}, "12345670".getBytes(), uuid), true);
		assertArrayEquals(new byte[] {(byte) 0x8E, 8}, r);
		exchange(gatt, ch, verify, true);
		byte[] pin = MessageDigest.getInstance("MD5").digest("123456".getBytes());
		r = exchange(gatt, ch, cat(new byte[] {(byte) 0xE8, 0x72, 0, 0, 32}, new byte[16], pin), false);
		assertEquals(50, r.length);
		r = exchange(gatt, ch, new byte[] {(byte) 0xE8, (byte) 0x84, 0, 0, (byte) 0x88}, false);
		assertEquals(138, r.length);
		byte[] mod = Arrays.copyOfRange(r, 8, 136);
		byte[] msg = new byte[128]; msg[127] = 5;
		r = exchange(gatt, ch, cat(new byte[] {(byte) 0xE8, (byte) 0x8A, 0, 0, (byte) 132, 0, (byte) 128, 0, 1}, msg), false);
		assertEquals(130, r.length);
		java.math.BigInteger s = new java.math.BigInteger(1, Arrays.copyOf(r, 128));
		assertEquals(java.math.BigInteger.valueOf(5), s.modPow(java.math.BigInteger.valueOf(65537), new java.math.BigInteger(1, mod)));
		r = exchange(gatt, ch, cat(new byte[] {(byte) 0xE8, 0x72, 0, 0, 32}, new byte[16], new byte[16]), false);
		assertArrayEquals(new byte[] {0x63, 0}, r);
	}

	byte[] exchange(BluetoothGatt gatt, BluetoothGattCharacteristic ch, byte[] apdu, boolean flag) throws Exception {
		byte[] body = cat(apdu, CardReader.checksum(apdu));
		int n = (body.length + 17) / 18;
		for (int i = 0; i < n; i++) {
			int len = Math.min(18, body.length - 18 * i);
			int h = n << 11 | i << 7 | (flag ? 0x40 : 0) | len;
			ch.setValue(cat(new byte[] {(byte) (h >> 8), (byte) h}, Arrays.copyOfRange(body, 18 * i, 18 * i + len)));
			assertTrue(gatt.writeCharacteristic(ch));
			byte[] ack = notes.poll(2, TimeUnit.SECONDS);
			assertArrayEquals(new byte[] {(byte) 0x80, 2, (byte) (h >> 8), (byte) h}, ack);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		while (true) {
			byte[] f = notes.poll(2, TimeUnit.SECONDS);
			int h = (f[0] & 0xFF) << 8 | (f[1] & 0xFF);
			out.write(f, 2, h & 0x1F);
			if ((h >> 7 & 0xF) == (h >> 11 & 0xF) - 1) break;
		}
		byte[] all = out.toByteArray();
		byte[] reply = Arrays.copyOf(all, all.length - 2);
		assertArrayEquals(CardReader.checksum(reply), Arrays.copyOfRange(all, all.length - 2, all.length));
		return reply;
	}

	static byte[] cat(byte[]... p) { return CardReader.concat(p); }
}
