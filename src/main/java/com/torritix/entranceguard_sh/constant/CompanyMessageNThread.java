/*
 * Worker thread for CompanyMessage.getMessageN. It resets DataGetter.isAvaible to true before
 * running its task, so calling interrupt before this thread starts has no effect on it. Only an
 * interrupt during the post drops the reply.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

class CompanyMessageNThread extends Thread {
    private final Context context;
    private final String startline;
    private final String countline;

    CompanyMessageNThread(Context context, String startline, String countline) {
        this.context = context;
        this.startline = startline;
        this.countline = countline;
    }

    @Override
    public void run() {
        NetworkTask task = new CompanyMessageNTask(this, "CompanyMessage.getMessageN",
                context, startline, countline);
        DataGetter.isAvaible = true;
        task.excute();
    }
}
