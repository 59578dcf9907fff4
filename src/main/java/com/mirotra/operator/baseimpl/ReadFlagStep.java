/*
 * Task step that reads one byte with SunfareRead(0, 122, 1), the same 0, 122 arguments that
 * ManagerWriteEnableStep writes with.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class ReadFlagStep implements BaseStep {

    private final BluetoothConnection connection;

    ReadFlagStep(BluetoothConnection connection) {
        this.connection = connection;
    }

    @Override
    public void doStep() {
        connection.sunfareAPI.SunfareRead(0, 122, 1);
    }
}
