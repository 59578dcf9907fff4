/*
 * When started, runs a ConsumingRecordTask on the new thread. The constructor keeps the context,
 * both times, startLine and countLine unchanged, and run passes them to the task together with
 * this thread and the "Flowpackage.getConsumingRecord" command, then calls excute.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

class ConsumingRecordThread extends Thread {

    private final Context context;
    private final String startTime;
    private final String finalTime;
    private final String startLine;
    private final String countLine;

    ConsumingRecordThread(Context context, String startTime, String finalTime, String startLine, String countLine) {
        this.context = context;
        this.startTime = startTime;
        this.finalTime = finalTime;
        this.startLine = startLine;
        this.countLine = countLine;
    }

    @Override
    public void run() {
        NetworkTask task = new ConsumingRecordTask(this, "Flowpackage.getConsumingRecord", context, startTime, finalTime, startLine, countLine);
        // DataGetter.isAvaible is set before excute, so it already reads true when the task
        // starts.
        DataGetter.isAvaible = true;
        task.excute();
    }
}
