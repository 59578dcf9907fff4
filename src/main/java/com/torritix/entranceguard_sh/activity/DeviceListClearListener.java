package com.torritix.entranceguard_sh.activity;

import android.view.View;

/**
 * 设备清空点击器
 */
class DeviceListClearListener implements View.OnClickListener {
    //外部类对象引用
    final DeviceListActivity activity;

    DeviceListClearListener(DeviceListActivity deviceListActivity) {
        activity = deviceListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.deviceList.clear();
        // Without this notify, the list view keeps showing the removed devices.
        activity.deviceAdapter.notifyDataSetChanged();
    }
}
