/*
 * Worker thread for Safe.resetDomainPwd. It receives the old and new passwords in that order from
 * DataGetter.resetDomainPwd, sets isAvaible to true, and then runs the task synchronously inside
 * run.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

class ResetDomainPwdThread extends Thread {
    private final Context context;
    private final String domainpwd;
    private final String newdomainpwd;

    ResetDomainPwdThread(Context context, String domainpwd, String newdomainpwd) {
        this.context = context;
        this.domainpwd = domainpwd;
        this.newdomainpwd = newdomainpwd;
    }

    @Override
    public void run() {
        NetworkTask task = new ResetDomainPwdTask(this, "Safe.resetDomainPwd",
                context, domainpwd, newdomainpwd);
        DataGetter.isAvaible = true;
        task.excute();
    }
}
