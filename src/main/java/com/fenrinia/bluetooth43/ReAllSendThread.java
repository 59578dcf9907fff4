/*
 * Thread that decrements the static nReAllSend counter and then calls sendNextPacket on the client
 * service with mTempPara[0].
 */
package com.fenrinia.bluetooth43;

class ReAllSendThread extends Thread {
    final SunwardtelClientService service;

    ReAllSendThread(SunwardtelClientService clientService) {
        this.service = clientService;
    }

    public void run() {
        SunwardtelClientService.nReAllSend -= 1;
        this.service.sendNextPacket(SunwardtelClientService.mTempPara[0]);
    }
}
