/*
 * Task step that writes the stored payload with SunfareWrite, using first arguments 0 and 120, a
 * fresh two-byte zero array and a fresh four-byte zero array.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class ConnWriteStep implements BaseStep {

    private final BluetoothConnection connection;
    private final byte[] payload;

    ConnWriteStep(BluetoothConnection connection, byte[] payload) {
        this.connection = connection;
        this.payload = payload;
    }

    @Override
    public void doStep() {
        connection.sunfareAPI.SunfareWrite(0, 120, new byte[2], new byte[4], payload);
    }
}
