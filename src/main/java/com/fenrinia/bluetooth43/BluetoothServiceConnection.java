/*
 * Binding callback for a local service. On connect it takes the SunwardtelClientService from the
 * LocalBinder, passes it the owner's isCASIM flag and initializes Bluetooth. It then builds a
 * VerifyDevApi over the service and stores each result on the owning BluetoothConnection.
 */
package com.fenrinia.bluetooth43;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class BluetoothServiceConnection implements ServiceConnection {
    final BluetoothConnection connection;

    BluetoothServiceConnection(BluetoothConnection bluetoothConnection) {
        this.connection = bluetoothConnection;
    }

    public void onServiceConnected(ComponentName name, IBinder binder) {
        this.connection.mService = ((SunwardtelClientService.LocalBinder) binder).getService();
        this.connection.mService.setCASIM(this.connection.isCASIM);
        Log.i(this.connection.TAG, "onServiceConnected mService= " + this.connection.mService);
        try {
            // A false result or an exception is only logged, and setup continues.
            if (!this.connection.mService.initialize())
                Log.e(this.connection.TAG, "Unable to initialize Bluetooth");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.verifyAPI = new VerifyDevApi(this.connection.mService);
    }

    public void onServiceDisconnected(ComponentName name) {
        this.connection.mService = null;
    }
}
