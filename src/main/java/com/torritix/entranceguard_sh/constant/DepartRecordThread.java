/*
 * When started, runs a DepartRecordTask on the new thread with the "Attendance.getDepartRecord"
 * command. The constructor stores departId, status, both times, startLine and countLine untouched,
 * and run hands them to the task in that order, after this thread. Calling run directly instead of
 * start would do the request on the caller's thread.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

class DepartRecordThread extends Thread {

    private final Context context;
    private final String departId;
    private final String status;
    private final String startTime;
    private final String finalTime;
    private final String startLine;
    private final String countLine;

    DepartRecordThread(Context context, String departId, String status, String startTime, String finalTime, String startLine, String countLine) {
        this.context = context;
        this.departId = departId;
        this.status = status;
        this.startTime = startTime;
        this.finalTime = finalTime;
        this.startLine = startLine;
        this.countLine = countLine;
    }

    @Override
    public void run() {
        NetworkTask task = new DepartRecordTask(this, "Attendance.getDepartRecord", context, departId, status, startTime, finalTime, startLine, countLine);
        // The flag is set before excute, never after it, as in the other request threads.
        DataGetter.isAvaible = true;
        task.excute();
    }
}
