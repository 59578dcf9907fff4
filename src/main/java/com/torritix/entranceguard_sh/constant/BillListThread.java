/*
 * Runs a BillListTask synchronously on a new thread. It first sets DataGetter.isAvaible to true so
 * the task's reply can reach the listener.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

/** 获取账单列表线程 */
class BillListThread extends Thread {

    private final Context context;

    BillListThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        NetworkTask task = new BillListTask(BillListThread.this, "Huafei.getBill", context);
        DataGetter.isAvaible = true;
        task.excute();
    }
}
