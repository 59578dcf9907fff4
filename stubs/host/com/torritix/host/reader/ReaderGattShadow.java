/*
 * Part of the plain stand-in for the card reader device (see CardReader): the Robolectric shadow
 * of BluetoothGatt that carries a GATT link to the reader. A link made by connectGatt on the
 * reader's address connects, offers service 0x1866 with characteristic 0x2A88 (write, notify,
 * CCCD 0x2902), passes written frames to the reader and its notifications back to the app's
 * BluetoothGattCallback, on the reader's own thread as a phone's Bluetooth stack would. Links to
 * other addresses keep Robolectric's behaviour. Registered in robolectric.properties.
 */
package com.torritix.host.reader;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

@Implements(BluetoothGatt.class)
public class ReaderGattShadow extends ShadowBluetoothGatt {

	private static final long CONNECT_MS = 30;

	@RealObject
	private BluetoothGatt gatt;
	private CardReader reader;
	private volatile boolean connected, closed, notifications;
	private final List<BluetoothGattService> services = new ArrayList<>();
	private BluetoothGattCharacteristic characteristic;

	/** Called when the app's connectGatt on the reader's address made this link. */
	void attach(CardReader r) {
		reader = r;
		connectLater();
	}

	private void connectLater() {
		closed = false;
		reader.later(CONNECT_MS, () -> {
			if (closed || connected)
				return;
			connected = true;
			notifications = false;
			reader.connected(this);
			getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
		});
	}

	@Implementation
	protected boolean connect() {
		if (reader == null)
			return super.connect();
		connectLater();
		return true;
	}

	@Implementation
	protected void disconnect() {
		if (reader == null) {
			super.disconnect();
			return;
		}
		// the link takes a moment to go down: a close() right after disconnect() gets no callback
		reader.later(CONNECT_MS, () -> {
			if (!connected)
				return;
			connected = false;
			reader.dropped(this);
			if (!closed)
				getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
		});
	}

	@Implementation
	protected void close() {
		super.close();
		closed = true;
		if (reader != null)
			reader.later(0, () -> {
				connected = false;
				reader.dropped(this);
			});
	}

	@Implementation
	protected boolean discoverServices() {
		if (reader == null)
			return super.discoverServices();
		if (!connected)
			return false;
		reader.later(0, () -> {
			if (services.isEmpty()) {
				BluetoothGattService service = new BluetoothGattService(CardReader.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
				characteristic = new BluetoothGattCharacteristic(CardReader.CHARACTERISTIC,
						BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
								| BluetoothGattCharacteristic.PROPERTY_NOTIFY,
						BluetoothGattCharacteristic.PERMISSION_WRITE);
				characteristic.addDescriptor(new BluetoothGattDescriptor(CardReader.CCCD,
						BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
				service.addCharacteristic(characteristic);
				services.add(service);
			}
			if (connected && !closed)
				getGattCallback().onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
		});
		return true;
	}

	@Implementation
	protected List<BluetoothGattService> getServices() {
		return reader == null ? super.getServices() : Collections.unmodifiableList(new ArrayList<>(services));
	}

	@Implementation
	protected BluetoothGattService getService(UUID uuid) {
		if (reader == null)
			return super.getService(uuid);
		for (BluetoothGattService s : new ArrayList<>(services))
			if (s.getUuid().equals(uuid))
				return s;
		return null;
	}

	@Implementation
	protected boolean setCharacteristicNotification(BluetoothGattCharacteristic c, boolean enable) {
		if (reader == null)
			return super.setCharacteristicNotification(c, enable);
		if (!isReaders(c))
			return false;
		notifications = enable;
		return true;
	}

	@Implementation
	protected boolean writeDescriptor(BluetoothGattDescriptor d) {
		if (reader == null)
			return super.writeDescriptor(d);
		if (!connected || !isReaders(d.getCharacteristic()) || !d.getUuid().equals(CardReader.CCCD))
			return false;
		byte[] value = d.getValue() == null ? null : d.getValue().clone();
		reader.later(0, () -> {
			reader.descriptorWritten(this, value);
			if (connected && !closed)
				getGattCallback().onDescriptorWrite(gatt, d, BluetoothGatt.GATT_SUCCESS);
		});
		return true;
	}

	@Implementation
	protected boolean writeCharacteristic(BluetoothGattCharacteristic c) {
		if (reader == null)
			return super.writeCharacteristic(c);
		if (!connected || !isReaders(c) || c.getValue() == null)
			return false;
		byte[] frame = c.getValue().clone();
		boolean response = c.getWriteType() != BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
		reader.later(0, () -> {
			if (!connected || closed)
				return;
			if (response)
				getGattCallback().onCharacteristicWrite(gatt, c, BluetoothGatt.GATT_SUCCESS);
			reader.frameWritten(this, frame);
		});
		return true;
	}

	/**
	 * The stack finds a characteristic by its handle on the device, so the app may still use the
	 * one it found on an earlier link to the reader.
	 */
	private static boolean isReaders(BluetoothGattCharacteristic c) {
		return c != null && c.getUuid().equals(CardReader.CHARACTERISTIC) && c.getService() != null
				&& c.getService().getUuid().equals(CardReader.SERVICE);
	}

	/** A notification from the reader, on the reader's thread; dropped unless the app asked for them. */
	void notifyPhone(byte[] frame) {
		if (!connected || closed || !notifications)
			return;
		characteristic.setValue(frame);
		getGattCallback().onCharacteristicChanged(gatt, characteristic, frame.clone());
	}
}
