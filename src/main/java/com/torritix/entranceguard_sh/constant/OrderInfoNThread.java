/*
 * Carries the order flag and paging values for one order list query and, in run, executes an
 * OrderInfoNTask with them synchronously on this thread.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

class OrderInfoNThread extends Thread {

    private final Context context;
    private final String orderFlag;
    private final String startLine;
    private final String countLine;

    OrderInfoNThread(Context context, String orderFlag, String startLine, String countLine) {
        this.context = context;
        this.orderFlag = orderFlag;
        this.startLine = startLine;
        this.countLine = countLine;
    }

    @Override
    public void run() {
        NetworkTask task = new OrderInfoNTask(this, "Order.getOrderInfoN", context, orderFlag, startLine, countLine);
        // Set first so the task's reply is not dropped.
        DataGetter.isAvaible = true;
        task.excute();
    }
}
