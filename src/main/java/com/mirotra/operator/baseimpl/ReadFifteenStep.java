/*
 * Task step that reads 15 bytes with SunfareRead(1, 0, 15) on the given connection; it holds no
 * state besides the connection.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class ReadFifteenStep implements BaseStep {

    private final BluetoothConnection connection;

    ReadFifteenStep(BluetoothConnection connection) {
        this.connection = connection;
    }

    @Override
    public void doStep() {
        connection.sunfareAPI.SunfareRead(1, 0, 15);
    }
}
