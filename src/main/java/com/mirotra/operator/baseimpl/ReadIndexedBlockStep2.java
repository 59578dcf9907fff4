/*
 * Task step that reads 64 bytes with first argument index + 1, half of what ReadBlockStep reads;
 * index 2 reads with first argument 3.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class ReadIndexedBlockStep2 implements BaseStep {

    private final BluetoothConnection connection;
    private final int index;

    ReadIndexedBlockStep2(BluetoothConnection connection, int index) {
        this.connection = connection;
        this.index = index;
    }

    @Override
    public void doStep() {
        connection.sunfareAPI.SunfareRead(index + 1, 0, 64);
    }
}
