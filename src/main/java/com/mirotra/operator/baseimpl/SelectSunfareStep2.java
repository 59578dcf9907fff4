/*
 * Task step that selects TaskFactory.sunfare, not sunfare12, with SunfareSelect on the connection
 * passed to the constructor.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class SelectSunfareStep2 implements BaseStep {

    private final BluetoothConnection connection;

    SelectSunfareStep2(BluetoothConnection connection) {
        this.connection = connection;
    }

    @Override
    public void doStep() {
        connection.sunfareAPI.SunfareSelect(TaskFactory.sunfare);
    }
}
