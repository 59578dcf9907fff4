/*
 * Worker thread that runs one ActivityByIdTask inside run. It first sets DataGetter.isAvaible back
 * to true, so an earlier interrupt does not drop this request's reply.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

class ActivityByIdThread extends Thread {
    private final Context context;
    private final String acid;

    ActivityByIdThread(Context context, String acid) {
        this.context = context;
        this.acid = acid;
    }

    @Override
    public void run() {
        NetworkTask task = new ActivityByIdTask(this, "Activity.getActivityByID",
                context, acid);
        DataGetter.isAvaible = true;
        task.excute();
    }
}
