/*
 * Background thread that waits 50 ms and then reconnects the client service to the address of its
 * mTempDevice; an interruption or any other failure is only printed.
 */
package com.fenrinia.bluetooth43;

class ConnectRetryThread extends Thread {
    final SunwardtelClientService service;

    ConnectRetryThread(SunwardtelClientService clientService) {
        this.service = clientService;
    }

    public void run() {
        try {
            Thread.sleep(50L);
            this.service.connect(this.service.mTempDevice.getAddress());
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
