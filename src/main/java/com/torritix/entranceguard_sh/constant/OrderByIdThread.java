/*
 * Holds an order id and, in run, sets DataGetter.isAvaible and executes an OrderByIdTask for it
 * synchronously on this thread.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

class OrderByIdThread extends Thread {

    private final Context context;
    private final String orderId;

    OrderByIdThread(Context context, String orderId) {
        this.context = context;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        NetworkTask task = new OrderByIdTask(this, "Order.getOrderInfoByid", context, orderId);
        DataGetter.isAvaible = true;
        task.excute();
    }
}
