/*
 * Thread that calls sendNextPacket with mTempPara[0] on the callback's client service, on a new
 * thread of its own.
 */
package com.fenrinia.bluetooth43;

class SendRetryThread extends Thread {
    final SunwardtelGattCallback gattCallback;

    SendRetryThread(SunwardtelGattCallback callback) {
        this.gattCallback = callback;
    }

    public void run() {
        this.gattCallback.service.sendNextPacket(SunwardtelClientService.mTempPara[0]);
    }
}
