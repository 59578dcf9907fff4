/*
 * Runs one product list request: run creates a ProductListTask, sets DataGetter.isAvaible, and
 * executes the task synchronously on this thread.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

class ProductListThread extends Thread {

    private final Context context;

    ProductListThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        NetworkTask task = new ProductListTask(this, "Flowpackage.getProductList", context);
        DataGetter.isAvaible = true;
        task.excute();
    }
}
