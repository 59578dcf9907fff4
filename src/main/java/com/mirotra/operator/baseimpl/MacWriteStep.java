/*
 * Task step that writes the MD5 digest of a short guard read along with the stored data. It calls
 * SunfareWrite(0, 16, ...) with a fresh two-byte zero array.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.manager.MiroTraManager;

class MacWriteStep implements BaseStep {

    final GuardReadHandler owner;
    private final MiroTraManager manager;
    private final byte[] digest;
    private final byte[] data;

    MacWriteStep(GuardReadHandler owner, MiroTraManager manager, byte[] digest, byte[] data) {
        this.owner = owner;
        this.manager = manager;
        this.digest = digest;
        this.data = data;
    }

    @Override
    public void doStep() {
        manager.bConn.sunfareAPI.SunfareWrite(0, 16, new byte[2], digest, data);
    }
}
