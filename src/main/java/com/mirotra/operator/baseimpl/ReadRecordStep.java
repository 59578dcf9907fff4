/*
 * Read step for a guard read of up to 8 records. The field named index holds the record count, so
 * SunfareRead(1, 0, index * 16) reads 5 records as 80 bytes.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.manager.MiroTraManager;

class ReadRecordStep implements BaseStep {

    final GuardReadHandler owner;
    private final MiroTraManager manager;
    private final int index;

    ReadRecordStep(GuardReadHandler owner, MiroTraManager manager, int index) {
        this.owner = owner;
        this.manager = manager;
        this.index = index;
    }

    @Override
    public void doStep() {
        manager.bConn.sunfareAPI.SunfareRead(1, 0, index * 16);
    }
}
