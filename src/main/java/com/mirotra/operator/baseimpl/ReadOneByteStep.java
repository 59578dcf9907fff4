/*
 * Task step that reads one byte with SunfareRead(offset, 1, 1). The offset goes in the first
 * argument, which other steps fill with an index plus one.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class ReadOneByteStep implements BaseStep {

    private final BluetoothConnection connection;
    private final int offset;

    ReadOneByteStep(BluetoothConnection connection, int offset) {
        this.connection = connection;
        this.offset = offset;
    }

    @Override
    public void doStep() {
        connection.sunfareAPI.SunfareRead(offset, 1, 1);
    }
}
