/*
 * Task step that reads through the manager's connection with SunfareRead(0, 0, 16), looking up
 * manager.bConn each time doStep runs.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.manager.MiroTraManager;

class ManagerReadStep implements BaseStep {

    private final MiroTraManager manager;

    ManagerReadStep(MiroTraManager manager) {
        this.manager = manager;
    }

    @Override
    public void doStep() {
        manager.bConn.sunfareAPI.SunfareRead(0, 0, 16);
    }
}
