/*
 * A step that holds only a connection. Running it calls GetClaIns on the connection's
 * simPhones2API, and this object keeps and returns no result.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

/**
 * 取得CLA和INS指令
 *
 * @ClassName: GetClaInsStep
 */
class GetClaInsStep implements BaseStep {
    private final BluetoothConnection bConn;

    GetClaInsStep(BluetoothConnection bConn) {
        super();
        this.bConn = bConn;
    }

    @Override
    public void doStep() {
        bConn.simPhones2API.GetClaIns();
    }
}
