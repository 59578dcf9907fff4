/*
 * Receive watchdog that runs on the service's handler_Time and posts itself again. Each run does
 * nothing unless a transfer is active and mOK is not 128; while less than interval ms have passed
 * since nDueTime, it just checks again later. Once stalled, a non-verify transfer broadcasts code
 * 130 with the elapsed milliseconds as bytes and disconnects. With isDrop set, it reprocesses
 * while nRecSend lasts and then broadcasts 130. Otherwise it broadcasts 130 when nBag is 0 or
 * reprocesses when mOK is 0, and it keeps polling; only this last case reposts after a stall.
 */
package com.fenrinia.bluetooth43;

class TimeoutCheckTask implements Runnable {
    final SunwardtelClientService service;
    private final long interval;

    TimeoutCheckTask(SunwardtelClientService clientService, long interval) {
        this.service = clientService;
        this.interval = interval;
    }

    public void run() {
        try {
            if ((SunwardtelClientService.mOK != 128) && (this.service.isTran)) {
                Long elapsed = System.currentTimeMillis() - SunwardtelClientService.nDueTime;
                // For example, with an interval of 1000 and 400 ms elapsed, the task simply runs
                // again a second later.
                if (elapsed < interval)
                    this.service.handler_Time.postDelayed(this, this.interval);
                else {
                    SunwardtelClientService.isKeep = false;
                    if (!SunwardtelClientService.isKeep) {
                        byte[] elapsedBytes = BLECommon.longToByteArray(elapsed.longValue());
                        if (!this.service.isVerify) {
                            this.service.broadcastStatus(SunwardtelClientService.SUN_DATA_RECMSG, 130, elapsedBytes);
                            this.service.disconnect();
                        } else if (this.service.isDrop) {
                            if (SunwardtelClientService.nRecSend > 0) {
                                this.service.processReceivedData(SunwardtelClientService.nBag);
                                SunwardtelClientService.nRecSend -= 1;
                            } else {
                                this.service.broadcastStatus(SunwardtelClientService.SUN_DATA_RECMSG, 130, elapsedBytes);
                            }
                        } else {
                            if (SunwardtelClientService.nBag == 0) {
                                this.service.broadcastStatus(SunwardtelClientService.SUN_DATA_RECMSG, 130, elapsedBytes);
                            } else if (SunwardtelClientService.mOK == 0) {
                                this.service.processReceivedData(SunwardtelClientService.nBag);
                            }
                            this.service.handler_Time.postDelayed(this, this.interval);
                        }
                    }
                }
            }

            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
