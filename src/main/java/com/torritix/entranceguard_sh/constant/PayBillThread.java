/*
 * Carries bill ids and a pay way onto a new thread and runs a PayBillTask there synchronously. It
 * sets DataGetter.isAvaible to true first so the result can be delivered.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

/** 缴费的线程 */
class PayBillThread extends Thread {

    private final Context context;
    /**
     * The array reference is handed to the task as is, so later changes by the caller would show
     * in the request.
     */
    private final int[] billIds;
    private final String payWay;

    PayBillThread(Context context, int[] billIds, String payWay) {
        this.context = context;
        this.billIds = billIds;
        this.payWay = payWay;
    }

    @Override
    public void run() {
        NetworkTask fmTask = new PayBillTask(PayBillThread.this, "Huafee.payBillRequest", context, billIds, payWay);
        DataGetter.isAvaible = true;
        fmTask.excute();
    }

}
