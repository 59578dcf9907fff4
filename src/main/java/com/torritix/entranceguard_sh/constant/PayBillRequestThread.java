/*
 * When started, runs a PayBillRequestTask on the new thread with the "Flowpackage.payBillRequest"
 * command. callno, flow, amount and payway are passed through as given strings, with no parsing
 * here.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

class PayBillRequestThread extends Thread {

    private final Context context;
    private final String callno;
    private final String flow;
    private final String amount;
    private final String payway;

    PayBillRequestThread(Context context, String callno, String flow, String amount, String payway) {
        this.context = context;
        this.callno = callno;
        this.flow = flow;
        this.amount = amount;
        this.payway = payway;
    }

    @Override
    public void run() {
        NetworkTask task = new PayBillRequestTask(this, "Flowpackage.payBillRequest", context, callno, flow, amount, payway);
        // The flag is raised before excute, as in the other request threads.
        DataGetter.isAvaible = true;
        task.excute();
    }
}
