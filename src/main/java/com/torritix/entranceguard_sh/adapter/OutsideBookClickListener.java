/*
 * Shows a centered, short custom toast that greets the stored staff member and names the clicked
 * row's destination. The adapter supplies both the context and the items list, and position
 * selects the row.
 */
package com.torritix.entranceguard_sh.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.entranceguard_sh.view.ToastView;

import java.util.HashMap;

/**
 * 点击可用的外出预约时显示欢迎提示
 */
class OutsideBookClickListener implements View.OnClickListener {
    final OutsideBookAdapter adapter;
    private final int position;

    OutsideBookClickListener(OutsideBookAdapter outsideBookAdapter, int i) {
        adapter = outsideBookAdapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        // On every click the staff name is looked up under STAFFNAME in the map that
        // EntranceGuardFileUtil.readDataFromSDcard returns.
        String name = (String) EntranceGuardFileUtil.readDataFromSDcard(adapter.context).get(EntranceGuardFileUtil.STAFFNAME);
        Toast toast = new Toast(adapter.context);
        ToastView toastView = new ToastView(adapter.context, null);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toastView.setHelo("你好，" + name + "，", ((HashMap) adapter.items.get(this.position)).get("destination") + "欢迎你 ");
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
