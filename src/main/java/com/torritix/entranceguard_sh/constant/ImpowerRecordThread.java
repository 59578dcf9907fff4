/*
 * Carries the time range, flag and paging values for one impower record query. In run, it hands
 * them to an ImpowerRecordTask that executes synchronously on this thread.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

class ImpowerRecordThread extends Thread {

    private final Context context;
    private final String startTime;
    private final String finalTime;
    private final String flag;
    private final String startLine;
    private final String countLine;

    ImpowerRecordThread(Context context, String startTime, String finalTime, String flag, String startLine, String countLine) {
        this.context = context;
        this.startTime = startTime;
        this.finalTime = finalTime;
        this.flag = flag;
        this.startLine = startLine;
        this.countLine = countLine;
    }

    @Override
    public void run() {
        NetworkTask task = new ImpowerRecordTask(this, "Order.getImpowerRecordN", context, startTime, finalTime, flag, startLine, countLine);
        // The task's success path delivers only while this flag is true, so it is set before the
        // request starts.
        DataGetter.isAvaible = true;
        task.excute();
    }
}
