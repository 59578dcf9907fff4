/*
 * Runs a CompanyInfoNTask synchronously on a new thread. It first sets DataGetter.isAvaible to
 * true so the task's result can be delivered.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

/** 查询公司信息线程 */
class CompanyInfoNThread extends Thread {

    private final Context context;

    CompanyInfoNThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        NetworkTask ruTask = new CompanyInfoNTask(CompanyInfoNThread.this, "Company.getCompanyInfoN", context);
        DataGetter.isAvaible = true;
        ruTask.excute();
    }

}
