/*
 * When started, runs an InternalOrderTask on the new thread with the "Order.internalOrder"
 * command. departId and the order fields (name, sex, phone, orderDepartId, time) are kept exactly
 * as constructed. run passes them to the task in constructor order, with this thread as its first
 * argument.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

class InternalOrderThread extends Thread {

    private final Context context;
    private final String departId;
    private final String orderName;
    private final String orderSex;
    private final String orderTelNo;
    private final String orderDepartId;
    private final String orderTime;

    InternalOrderThread(Context context, String departId, String orderName, String orderSex, String orderTelNo, String orderDepartId, String orderTime) {
        this.context = context;
        this.departId = departId;
        this.orderName = orderName;
        this.orderSex = orderSex;
        this.orderTelNo = orderTelNo;
        this.orderDepartId = orderDepartId;
        this.orderTime = orderTime;
    }

    @Override
    public void run() {
        NetworkTask task = new InternalOrderTask(this, "Order.internalOrder", context, departId, orderName, orderSex, orderTelNo, orderDepartId, orderTime);
        // DataGetter.isAvaible is raised before excute, so it is already true while the task runs.
        DataGetter.isAvaible = true;
        task.excute();
    }
}
