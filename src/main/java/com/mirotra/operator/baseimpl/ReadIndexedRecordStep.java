/*
 * Last read step of a guard read of more than 8 records: it reads length records of 16 bytes each
 * with first argument index + 1. For 20 records GuardReadHandler passes index 2 and length 4, so
 * it reads 64 bytes with first argument 3.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.manager.MiroTraManager;

class ReadIndexedRecordStep implements BaseStep {

    final GuardReadHandler owner;
    private final MiroTraManager manager;
    private final int index;
    private final int length;

    ReadIndexedRecordStep(GuardReadHandler owner, MiroTraManager manager, int index, int length) {
        this.owner = owner;
        this.manager = manager;
        this.index = index;
        this.length = length;
    }

    @Override
    public void doStep() {
        manager.bConn.sunfareAPI.SunfareRead(index + 1, 0, length * 16);
    }
}
