/*
 * Task step that selects TaskFactory.sunfare12 on a connection given directly, the same call
 * ManagerSelectStep makes through manager.bConn.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class SelectSunfare12Step implements BaseStep {

    private final BluetoothConnection connection;

    SelectSunfare12Step(BluetoothConnection connection) {
        this.connection = connection;
    }

    @Override
    public void doStep() {
        connection.sunfareAPI.SunfareSelect(TaskFactory.sunfare12);
    }
}
