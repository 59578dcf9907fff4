/*
 * When started, runs an OutboundOrderTask on the new thread with the "Order.outboundOrder"
 * command. The fields are stored unchanged: orderName, companyId, orderSex, orderCompany,
 * orderTelNo and orderTime. run forwards them in constructor order, which differs from
 * InternalOrderThread's, behind this thread as the first argument.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

class OutboundOrderThread extends Thread {

    private final Context context;
    private final String orderName;
    private final String companyId;
    private final String orderSex;
    private final String orderCompany;
    private final String orderTelNo;
    private final String orderTime;

    OutboundOrderThread(Context context, String orderName, String companyId, String orderSex, String orderCompany, String orderTelNo, String orderTime) {
        this.context = context;
        this.orderName = orderName;
        this.companyId = companyId;
        this.orderSex = orderSex;
        this.orderCompany = orderCompany;
        this.orderTelNo = orderTelNo;
        this.orderTime = orderTime;
    }

    @Override
    public void run() {
        NetworkTask task = new OutboundOrderTask(this, "Order.outboundOrder", context, orderName, companyId, orderSex, orderCompany, orderTelNo, orderTime);
        // Set before excute, so the flag is true for the task from its first step.
        DataGetter.isAvaible = true;
        task.excute();
    }
}
