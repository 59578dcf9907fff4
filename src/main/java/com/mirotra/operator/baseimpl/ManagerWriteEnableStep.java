/*
 * Task step that writes the payload with SunfareWrite at arguments 0 and 122, a fresh two-byte
 * zero array and a one-byte array holding 1. ReadFlagStep reads one byte at the same 0, 122
 * arguments.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.manager.MiroTraManager;

class ManagerWriteEnableStep implements BaseStep {

    private final MiroTraManager manager;
    private final byte[] payload;

    ManagerWriteEnableStep(MiroTraManager manager, byte[] payload) {
        this.manager = manager;
        this.payload = payload;
    }

    @Override
    public void doStep() {
        manager.bConn.sunfareAPI.SunfareWrite(0, 122, new byte[2], new byte[] { 1 }, payload);
    }
}
