/*
 * Carries a company id onto a new thread and runs a CompanyInfoByIdTask there synchronously. It
 * sets DataGetter.isAvaible to true immediately before, so the reply can be delivered.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

/** 根据公司id获取公司信息线程 */
class CompanyInfoByIdThread extends Thread {

    private final Context context;
    /**
     * Passed unchanged to the task, which sends it as companyid.
     */
    private final String companyId;

    CompanyInfoByIdThread(Context context, String companyId) {
        this.context = context;
        this.companyId = companyId;
    }

    @Override
    public void run() {
        NetworkTask ruTask = new CompanyInfoByIdTask(CompanyInfoByIdThread.this, "Company.getCompanyInfoById", context, companyId);
        DataGetter.isAvaible = true;
        ruTask.excute();
    }

}
