/*
 * Carries the status, time range and paging values for one personal attendance query and, in run,
 * executes a PersonalRecordTask with them synchronously on this thread.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

class PersonalRecordThread extends Thread {

    private final Context context;
    private final String status;
    private final String startTime;
    private final String finalTime;
    private final String startLine;
    private final String countLine;

    PersonalRecordThread(Context context, String status, String startTime, String finalTime, String startLine, String countLine) {
        this.context = context;
        this.status = status;
        this.startTime = startTime;
        this.finalTime = finalTime;
        this.startLine = startLine;
        this.countLine = countLine;
    }

    @Override
    public void run() {
        NetworkTask task = new PersonalRecordTask(this, "Attendance.getPersonalRecord", context, status, startTime, finalTime, startLine, countLine);
        // The task's success path delivers only while this flag is true, so it is set before the
        // request.
        DataGetter.isAvaible = true;
        task.excute();
    }
}
