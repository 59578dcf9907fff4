/*
 * Runs an LlUserIdTask synchronously on a new thread. It sets DataGetter.isAvaible to true just
 * before, so the task's reply can reach the shared listener.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

/** 获取LL用户id的线程 */
class LlUserIdThread extends Thread {

    private final Context context;


    LlUserIdThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        NetworkTask fmTask = new LlUserIdTask(LlUserIdThread.this, "Huafee.getLLUserid", context);
        DataGetter.isAvaible = true;
        fmTask.excute();
    }

}
