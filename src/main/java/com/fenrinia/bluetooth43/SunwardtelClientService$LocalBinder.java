package com.fenrinia.bluetooth43;

import android.os.Binder;

/**
 * Hands in-process clients the service instance itself.
 */
public class SunwardtelClientService$LocalBinder extends Binder {
    final SunwardtelClientService service;

    public SunwardtelClientService$LocalBinder(SunwardtelClientService service) {
        super();
        this.service = service;
    }

    public SunwardtelClientService getService() {
        return this.service;
    }
}
