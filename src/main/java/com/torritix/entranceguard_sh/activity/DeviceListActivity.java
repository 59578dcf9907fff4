/*
 * Scans for Bluetooth Low Energy devices and lists them so one can be picked and connected through
 * MiroTraManager. onCreate stops early when there is no Bluetooth adapter. Otherwise it gets the
 * manager, registers a receiver for two GlobalConfig actions and starts a scan through
 * initDeviceList. addDevice merges found devices into deviceList, which backs the list adapter,
 * and records their signal strength in deviceRssi. connectDevice stops scanning before handing the
 * chosen device's address to a connect task.
 */
package com.torritix.entranceguard_sh.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.dialog.CusDialog;
import com.torritix.entranceguard_sh.dialog.CusDialog.Builder;
import com.mirotra.operator.manager.MiroTraManager;
import com.fenrinia.bluetooth43.GlobalConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 显示搜索到的所有蓝牙设备的列表
 * 
 */
public class DeviceListActivity extends Activity  {

	public static final String TAG = "DeviceListActivity";

	MiroTraManager simManager;

	private BluetoothDevice currentDevice;
	private ServiceConnection onService = null;
	/**
	 * Broadcast接收信号量
	 */
	private BluetoothStateReceiver receiver;
	private Activity activity;

	private void registerBluetoothReceiver() {
		receiver = new BluetoothStateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(GlobalConfig.ACTION_USER_STOPBLE);
		filter.addAction(GlobalConfig.ACTION_SYSTEM_BLUETOOTH_ALREADY);
		registerReceiver(receiver, filter);
	}

	Handler conHandler = new DeviceListHandler(this);

	/**
	 * position must be a valid index into deviceList. The dialog is shown before setContentView so
	 * the custom frame replaces the layout ProgressDialog installs when first shown. Message 10 is
	 * queued on conHandler for 10 seconds later, and scanning is stopped before the connect task
	 * starts with the device's address and DeviceConnectCallback.
	 */
	void connectDevice(int position) {
		tvMsg.setText("正在连接CA-SIM");
		loadingDialog.show();
		loadingDialog.setContentView(contentView);
		conHandler.sendEmptyMessageDelayed(10, 10000L);
		this.position = position;
		scanDevices(false);
		ArrayList callbacks = new ArrayList();
		callbacks.add(new DeviceConnectCallback(this));
		simManager.doTask(simManager.getConnectTask(getApplicationContext(),
				((BluetoothDevice) deviceList.get(position)).getAddress(), callbacks));
	}

	private void setRightButton(int res, String text, View.OnClickListener listener) {
		TextView tvClear = (TextView) findViewById(R.id.tv_edit);

		tvClear.setBackground(getResources().getDrawable(res));
		tvClear.setText(text);
		tvClear.setOnClickListener(listener);
	}

	private void setHintText(String text) {
		((TextView) findViewById(R.id.ll_loading)).setText(text);
	}

	private void setRightButtonVisible(boolean visible) {
		if (visible) {
			findViewById(R.id.tv_edit).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.tv_edit).setVisibility(View.GONE);
		}
	}

	/**
	 * 蓝牙扫描到的设备列表
	 */
	List<BluetoothDevice> deviceList;
	/**
	 * 设备RSSI
	 */
	Map deviceRssi;
	DeviceListAdapter deviceAdapter;

	/**
	 * Just add the new devices instead of clearing all the devices
	 */
	final void addDevice(BluetoothDevice device, int rssi) {
		// Devices are matched by address, so a repeat sighting is not listed again, but its RSSI
		// entry is overwritten with the newest reading on every call.
		boolean flag = false;
		for (Iterator iterator = deviceList.iterator(); iterator.hasNext();) {
			BluetoothDevice tempDev = (BluetoothDevice) iterator.next();
			if (tempDev.getAddress().equals(device.getAddress()))
				flag = true;
		}

		deviceRssi.put(device.getAddress(), rssi);

		if (!flag) {
			deviceList.add(device);
			deviceAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_list);

		setHintText("您好！\n请绑定您的CA-SIM蓝牙");
		setRightButtonVisible(true);
		setRightButton(R.drawable.top_right_del, "", new DeviceListClearListener(this));

		loadingDialog = new ProgressDialog(this, R.style.busy_dialog);
		contentView = LayoutInflater.from(this).inflate(R.layout.dialog_frame,
				null);
		LinearLayout loadingLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_loading);
		tvMsg = (TextView) contentView.findViewById(R.id.tv_msg);
		ImageView line = (ImageView) contentView.findViewById(R.id.iv_line);
		line.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		tvMsg.setText("请稍后");
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);

		// 判断是否支持低功耗蓝牙
		if (!getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			Toast.makeText(this, "不支持蓝牙4.0的设备", Toast.LENGTH_SHORT).show();
			finish();
		}

		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();

		// 不支持蓝牙
		if (mBluetoothAdapter == null) {
			Toast.makeText(this, "不支持蓝牙4.0的设备", Toast.LENGTH_SHORT).show();
			finish();
			// Returning here skips the manager, receiver and list setup, which is why onDestroy
			// checks receiver for null.
			return;

		} else {
			// 支持蓝牙设备

			simManager = MiroTraManager.getInstance(getApplicationContext(), true);

			// The receiver is registered only on this path; onDestroy unregisters it.
			registerBluetoothReceiver();
			initDeviceList();
		}

	}

	ProgressDialog loadingDialog;
	View contentView;
	TextView tvMsg;

	/**
	 * Builds a pairing dialog around an inflated EditText kept in et_pair_pw for the click
	 * listener; it cannot be cancelled, so back presses and outside touches leave it open.
	 */
	void showPairDialog(final int position) {
		et_pair_pw = (EditText) LayoutInflater.from(this).inflate(
				R.layout.edit_device_pair, null);
		dialog = new Builder(this)
				.setContentView(et_pair_pw)
				.setTitle("请输入配对密码")
				.setPositiveButton("配对", getResources().getColor(R.color.red),
						new DevicePairClickListener(this))
				.setNegativeButton("取消",
						new DevicePairCancelListener(this)).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	CusDialog dialog;
	int position;
	EditText et_pair_pw;

	private static final long SCAN_PERIOD = 10000;
	BluetoothAdapter mBluetoothAdapter;
	boolean mScanning;

	/**
	 * Each call starts a new DeviceScanThread with the flag; connectDevice and onPause pass false.
	 */
	void scanDevices(final boolean enable) {
		new DeviceScanThread(this, enable).start();
	}

	// Device scan callback.
	BluetoothAdapter.LeScanCallback mLeScanCallback = new DeviceScanCallback(this);

	/**
	 * 列表点击事件
	 */
	private AdapterView.OnItemClickListener mDeviceClickListener = new DeviceItemClickListener(this);

	/**
	 * Must run before any addDevice call, since it creates deviceList and deviceRssi. The adapter
	 * is bound to this same deviceList, so later additions appear after notifyDataSetChanged. The
	 * first scan starts at the end.
	 */
	final void initDeviceList() {
		Log.d(TAG, "populateList");
		deviceList = new ArrayList();
		deviceAdapter = new DeviceListAdapter(this, this, deviceList);
		deviceRssi = new HashMap();
		ListView newDevicesListView = (ListView) findViewById(R.id.devicesList);
		newDevicesListView
				.setAdapter(deviceAdapter);
		newDevicesListView.setOnItemClickListener(mDeviceClickListener);
		scanDevices(true);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if (intent != null) {
			String error = intent
					.getStringExtra(GlobalConfig.ACTION_RECEIVE_ERROR);

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The same mLeScanCallback object is passed each time, since stopLeScan matches the
		// callback instance; mBluetoothAdapter is null when onCreate returned early.
		if (mBluetoothAdapter != null) {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
		if (receiver != null) {
			unregisterReceiver(receiver);
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		if (mBluetoothAdapter != null) {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen stops scanning through the same thread path that connectDevice uses.
		scanDevices(false);
	}

	@Override
	public boolean equals(Object o) {
		// Two objects are equal when their toString() values match; a null argument throws
		// NullPointerException because toString() is called on it.
		return o.toString().equals(
				this.toString());
	}

}
