/*
 * Task step that sends one card-ID request through the connection's sunfareAPI; doStep returns
 * nothing, so any reply is handled elsewhere.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class CardIdStep implements BaseStep {

    private final BluetoothConnection connection;

    CardIdStep(BluetoothConnection connection) {
        this.connection = connection;
    }

    @Override
    public void doStep() {
        connection.sunfareAPI.SunfareGetCardID();
    }
}
