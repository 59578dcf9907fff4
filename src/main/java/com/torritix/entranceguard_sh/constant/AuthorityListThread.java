/*
 * Worker thread for the Authority.getAuthorityList request. It re-enables reply delivery through
 * DataGetter.isAvaible and then runs an AuthorityListTask synchronously inside run.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

class AuthorityListThread extends Thread {
    private final Context context;

    AuthorityListThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        NetworkTask task = new AuthorityListTask(this, "Authority.getAuthorityList",
                context);
        DataGetter.isAvaible = true;
        task.excute();
    }
}
