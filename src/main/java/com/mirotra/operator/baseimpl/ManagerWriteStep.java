/*
 * Task step that writes a header and body in one SunfareWrite call with first arguments 0 and 0
 * and a fresh two-byte zero array. Header is the fourth argument and body the fifth.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.manager.MiroTraManager;

class ManagerWriteStep implements BaseStep {

    private final MiroTraManager manager;
    private final byte[] header;
    private final byte[] body;

    ManagerWriteStep(MiroTraManager manager, byte[] header, byte[] body) {
        this.manager = manager;
        this.header = header;
        this.body = body;
    }

    @Override
    public void doStep() {
        manager.bConn.sunfareAPI.SunfareWrite(0, 0, new byte[2], header, body);
    }
}
