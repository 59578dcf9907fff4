/*
 * Adapter that shows each Bluetooth device in the given list as one text row. It reads the list
 * live, so the count and rows follow changes once notifyDataSetChanged is called.
 */
package com.torritix.entranceguard_sh.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;

import java.util.List;

@SuppressLint("InflateParams")
class DeviceListAdapter extends BaseAdapter {

    //外部对象引用
    final DeviceListActivity activity;
    //上下文
    Context context;
    //列表
    List devices;
    //布局填充器
    LayoutInflater inflater;

    /**
     * Keeps a reference to the passed list rather than a copy, so callers change that list and
     * then notify. The inflater field is built from context, but getView builds its own inflater
     * from the activity.
     */
    public DeviceListAdapter(DeviceListActivity deviceListActivity, Context context,
                             List devices) {
        activity = deviceListActivity;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they shift when the list is cleared or its order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every item must be a BluetoothDevice; any other type throws ClassCastException here.
        BluetoothDevice device = (BluetoothDevice) devices.get(position);
        LayoutInflater inflater = LayoutInflater.from(activity);
        TextView v = (TextView) inflater.inflate(R.layout.device_item, null);
        // A null or empty device name shows the fixed fallback label instead.
        v.setText(TextUtils.isEmpty(device.getName()) ? "未知设备" : device.getName());
        return v;
    }

}
