/*
 * Runs a ConsumingRestTimesTask synchronously on a new thread. It sets the shared
 * DataGetter.isAvaible to true first so the result reaches the listener.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

/** 获取剩余可用次数线程 */
class ConsumingRestTimesThread extends Thread {

    private final Context context;

    ConsumingRestTimesThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        NetworkTask ruTask = new ConsumingRestTimesTask(ConsumingRestTimesThread.this, "Flowpackage.getConsumingRestTimes", context);
        DataGetter.isAvaible = true;
        ruTask.excute();
    }
}
