/*
 * Task step that reads 128 bytes, a full group of 8 records of 16 bytes each, with first argument
 * index + 1; block 0 reads with first argument 1.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.manager.MiroTraManager;

class ReadBlockStep implements BaseStep {

    final GuardReadHandler owner;
    private final MiroTraManager manager;
    private final int index;

    ReadBlockStep(GuardReadHandler owner, MiroTraManager manager, int index) {
        this.owner = owner;
        this.manager = manager;
        this.index = index;
    }

    @Override
    public void doStep() {
        manager.bConn.sunfareAPI.SunfareRead(index + 1, 0, 128);
    }
}
