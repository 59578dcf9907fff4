/*
 * Task step that selects TaskFactory.sunfare12 through the manager's connection, read from
 * manager.bConn when the step runs rather than at construction.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.manager.MiroTraManager;

class ManagerSelectStep implements BaseStep {

    private final MiroTraManager manager;

    ManagerSelectStep(MiroTraManager manager) {
        this.manager = manager;
    }

    @Override
    public void doStep() {
        manager.bConn.sunfareAPI.SunfareSelect(TaskFactory.sunfare12);
    }
}
