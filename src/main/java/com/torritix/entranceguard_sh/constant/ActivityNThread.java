/*
 * Worker thread for Activity.getActivityN. run builds the task with this thread as owner and
 * re-enables reply delivery through isAvaible. It then runs the request synchronously, so the
 * thread ends when the listener call returns.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

class ActivityNThread extends Thread {
    private final Context context;
    private final String startline;
    private final String countline;

    ActivityNThread(Context context, String startline, String countline) {
        this.context = context;
        this.startline = startline;
        this.countline = countline;
    }

    @Override
    public void run() {
        NetworkTask task = new ActivityNTask(this, "Activity.getActivityN",
                context, startline, countline);
        DataGetter.isAvaible = true;
        task.excute();
    }
}
