/*
 * Task step that reads with SunfareRead(offset, 16, 16): offset goes in the first argument, and 16
 * in both the second and the third.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class ReadSixteenStep implements BaseStep {

    private final BluetoothConnection connection;
    private final int offset;

    ReadSixteenStep(BluetoothConnection connection, int offset) {
        this.connection = connection;
        this.offset = offset;
    }

    @Override
    public void doStep() {
        connection.sunfareAPI.SunfareRead(offset, 16, 16);
    }
}
