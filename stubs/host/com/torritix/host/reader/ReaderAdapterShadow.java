/*
 * Part of the plain stand-in for the card reader device (see CardReader): the Robolectric shadow
 * of BluetoothAdapter that lets the phone see the reader. An LE scan reports the reader (address,
 * name, advertising data with service 0x1866) to the scan callback on the main thread, and the
 * BluetoothDevice for the reader's address links connectGatt to the reader (ReaderGattShadow).
 * Everything else keeps Robolectric's behaviour. Registered in robolectric.properties.
 */
package com.torritix.host.reader;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Arrays;
import java.util.UUID;

@Implements(BluetoothAdapter.class)
public class ReaderAdapterShadow extends ShadowBluetoothAdapter {

	private static final int RSSI = -60;

	@Implementation
	protected boolean startLeScan(UUID[] serviceUuids, BluetoothAdapter.LeScanCallback callback) {
		if (!super.startLeScan(serviceUuids, callback))
			return false;
		CardReader reader = CardReader.get();
		if (serviceUuids != null && !Arrays.asList(serviceUuids).contains(CardReader.SERVICE))
			return true;
		BluetoothDevice device = getRemoteDevice(reader.address);
		new Handler(Looper.getMainLooper()).post(() -> {
			if (getLeScanCallbacks().contains(callback))
				callback.onLeScan(device, RSSI, advertising(reader.name));
		});
		return true;
	}

	@Implementation
	protected synchronized BluetoothDevice getRemoteDevice(String address) {
		BluetoothDevice device = super.getRemoteDevice(address);
		CardReader reader = CardReader.get();
		if (reader.address.equalsIgnoreCase(address)) {
			ShadowBluetoothDevice shadow = Shadow.extract(device);
			shadow.setName(reader.name);
			shadow.setGattConnectionInterceptor(gatt -> ((ReaderGattShadow) Shadow.extract(gatt)).attach(reader));
		}
		return device;
	}

	/** Flags, complete local name, complete list of 16-bit service UUIDs (0x1866). */
	private static byte[] advertising(String name) {
		byte[] n = name.getBytes();
		byte[] ad = new byte[3 + 2 + n.length + 4];
		ad[0] = 2;
		ad[1] = 0x01;
		ad[2] = 0x06;
		ad[3] = (byte) (n.length + 1);
		ad[4] = 0x09;
		System.arraycopy(n, 0, ad, 5, n.length);
		int i = 5 + n.length;
		ad[i] = 3;
		ad[i + 1] = 0x03;
		ad[i + 2] = 0x66;
		ad[i + 3] = 0x18;
		return ad;
	}
}
