/*
 * Starts connecting to the tapped device. The LE scan is stopped first so new results stop
 * changing the list. The activity then connects by list position, and the window stays hidden
 * until DeviceListHandler makes it visible again after a failure or timeout.
 */
package com.torritix.entranceguard_sh.activity;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;

/**
 * 蓝牙设备列表点击器
 */
class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    //外部类对象引用
    final DeviceListActivity activity;

    DeviceItemClickListener(DeviceListActivity deviceListActivity) {
        activity = deviceListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        BluetoothDevice device = activity.deviceList.get(position);
        activity.mBluetoothAdapter.stopLeScan(activity.mLeScanCallback);
        activity.connectDevice(position);
        activity.getWindow().getDecorView().setVisibility(View.INVISIBLE);
    }
}
