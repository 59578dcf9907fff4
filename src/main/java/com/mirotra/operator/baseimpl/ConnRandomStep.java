/*
 * Task step that asks the connection's caAPI for a random value with its byte argument fixed at 8;
 * doStep returns no value.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class ConnRandomStep implements BaseStep {

    private final BluetoothConnection connection;

    ConnRandomStep(BluetoothConnection connection) {
        this.connection = connection;
    }

    @Override
    public void doStep() {
        connection.caAPI.CaUiccGetRamdon((byte) 8);
    }
}
