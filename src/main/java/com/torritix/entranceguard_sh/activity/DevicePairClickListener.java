/*
 * Confirm button on the pairing code dialog. It checks the code length, shows the loading view,
 * and starts the verify task. DevicePairCallback then forwards the task's result to the activity's
 * conHandler.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.mirotra.operator.base.BaseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备配对点击监听
 */
class DevicePairClickListener implements DialogInterface.OnClickListener {
    //外部类对象引用
    final DeviceListActivity activity;

    DevicePairClickListener(DeviceListActivity deviceListActivity) {
        activity = deviceListActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Only the length is checked: exactly 8 characters starts verification, while 7 or 9
        // characters show the toast and send nothing.
        if (activity.et_pair_pw.getText().toString().length() == 8) {
            activity.tvMsg.setText("正在绑定设备");
            activity.loadingDialog.show();
            // setContentView comes after show, so the dialog displays the shared contentView whose
            // tvMsg text was just set.
            activity.loadingDialog.setContentView(activity.contentView);
            ArrayList<BaseCallback> callbacks = new ArrayList<BaseCallback>();
            callbacks.add(new DevicePairCallback(this));
            activity.simManager.doTask(activity.simManager.getVerifyTask(activity.getApplicationContext(),
                    activity.et_pair_pw.getText().toString(), callbacks));
        } else {
            Toast.makeText(activity, "配对密码应为8位字母或数字",
                    Toast.LENGTH_SHORT).show();
        }

    }

}
