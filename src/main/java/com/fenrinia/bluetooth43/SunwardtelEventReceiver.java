/*
 * Relays the client service's broadcasts and system Bluetooth events to a BluetoothConnection.
 * Each action is tested in turn. Disconnect, unsupported-device and adapter-off events mark the
 * connection as not connected. Service discovery enables reply notifications and then tells the
 * app with a {"9000","success"} receive-data broadcast. Send, receive and verify statuses are
 * handed to the connection's handler methods with the original intent.
 */
package com.fenrinia.bluetooth43;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class SunwardtelEventReceiver extends BroadcastReceiver {
	
	final BluetoothConnection connection;

	SunwardtelEventReceiver(BluetoothConnection connection)
	{
		this.connection = connection;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {

		final String action = intent.getAction();
		
		
		if (action.equals(SunwardtelClientService.SUN_CONNECT_MSG)) {
			Log.i("receiver", "设备连接上的广播");
		}
		
		//*********************//
		if (action.equals(SunwardtelClientService.SUN_DISCONNECT_MSG)) {
			Log.i("info", "设备断开的广播");
			connection.isConnect = false;
			connection.sendDisconnectBroadcast();
		}
		//*********************//
		if (action.equals(SunwardtelClientService.SUN_DISCOVERED_MSG)) {
			try {
				// An exception while enabling notifications is only logged; the success broadcast
				// below is sent regardless, even when no descriptor write was started.
				Log.i("开启notify", connection.mService.enableRECNotification()+"");
			} catch(Exception e) {
				Log.i("msg", "捕捉到错误");
				e.printStackTrace();
			}
			Intent statusBleStatusI = new Intent(GlobalConfig.ACTION_RECEIVE_DATA);
			statusBleStatusI.putExtra("receiveData", new String[] {"9000","success"});
			context.sendBroadcast(statusBleStatusI);
		}
		//*********************//
		if (action.equals(SunwardtelClientService.SUN_AVAILABLE_MSG)) {

		}
		//*********************//
		if (action.equals(SunwardtelClientService.SUN_DEVICE_DOES_NOT_SUPPORT_MSG)){
			Log.i(connection.TAG,"Device doesn't support UART. Disconnecting");
			try {
				connection.mService.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
			connection.isConnect = false;
		}
		//*********************//
		if (action.equals(SunwardtelClientService.SUN_DATA_SENDMSG)) {
			// Send-side status codes such as 113, 114, 117 and 118 arrive here.
			connection.handleErrorStatus(intent);
		}
		//*********************//
		if(action.equals(SunwardtelClientService.SUN_DATA_RECMSG))
		{
			connection.handleReceivedData(intent);
		}
		//*********************//
		if(action.equals(SunwardtelClientService.SUN_DATA_VERIFYMSG))
		{
			connection.handleStatusChange(intent);
		}
		if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)){
			Log.i("receiver", "设备连接状态变化");
		}
		if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
			final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,BluetoothAdapter.ERROR);
			Log.d(connection.TAG, "BluetoothAdapter.ACTION_STATE_CHANGEDstate is"+state);
			Log.i("receiver", "系统蓝牙状态变化");
			// When the adapter turns off, the connection is marked down, the app is told with
			// ACTION_USER_STOPBLE, and the service is reset.
			if (state == BluetoothAdapter.STATE_OFF) {
				connection.isConnect = false;
					context.sendBroadcast(new Intent(GlobalConfig.ACTION_USER_STOPBLE));
					connection.ResetService();
				}
			if (state == BluetoothAdapter.STATE_ON) {
				context.sendBroadcast(new Intent(GlobalConfig.ACTION_SYSTEM_BLUETOOTH_ALREADY));
				}
			}
		
	}

}
