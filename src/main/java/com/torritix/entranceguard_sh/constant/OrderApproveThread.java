/*
 * Worker thread for Order.Approve. It takes the order id before the flag, matching
 * OrderApproveTask. It re-enables reply delivery and then runs the task synchronously inside run.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

class OrderApproveThread extends Thread {
    private final Context context;
    private final String orderid;
    private final String flag;

    OrderApproveThread(Context context, String orderid, String flag) {
        this.context = context;
        this.orderid = orderid;
        this.flag = flag;
    }

    @Override
    public void run() {
        NetworkTask task = new OrderApproveTask(this, "Order.Approve", context, orderid, flag);
        DataGetter.isAvaible = true;
        task.excute();
    }
}
