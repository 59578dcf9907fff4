/*
 * Task step that requests a random value with sunfareAPI.SunfareGetRadom and no argument, unlike
 * ConnRandomStep, which goes through caAPI.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class RandomStep implements BaseStep {

    private final BluetoothConnection connection;

    RandomStep(BluetoothConnection connection) {
        this.connection = connection;
    }

    @Override
    public void doStep() {
        connection.sunfareAPI.SunfareGetRadom();
    }
}
