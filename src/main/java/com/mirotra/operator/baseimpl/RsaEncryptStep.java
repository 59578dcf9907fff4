/*
 * Task step that passes the payload to caAPI.CaUiccRsaPriEncryptData with a first argument of
 * (byte) 0. RsaSignStep makes the identical call.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

class RsaEncryptStep implements BaseStep {

    private final BluetoothConnection connection;
    private final byte[] payload;

    RsaEncryptStep(BluetoothConnection connection, byte[] payload) {
        this.connection = connection;
        this.payload = payload;
    }

    @Override
    public void doStep() {
        connection.caAPI.CaUiccRsaPriEncryptData((byte) 0, payload);
    }
}
