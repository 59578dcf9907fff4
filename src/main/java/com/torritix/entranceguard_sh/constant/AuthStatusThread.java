/*
 * Runs one authority status update on its own thread: run creates an AuthStatusTask, sets
 * DataGetter.isAvaible so its reply can be delivered, and executes the task synchronously.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

class AuthStatusThread extends Thread {

    private final Context context;

    AuthStatusThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        NetworkTask task = new AuthStatusTask(this, "Authority.updateAuthStatus", context);
        DataGetter.isAvaible = true;
        task.excute();
    }
}
