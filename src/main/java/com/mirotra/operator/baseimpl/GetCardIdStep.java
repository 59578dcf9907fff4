/*
 * A step that holds only a connection. Running it calls GetCardId on the connection's
 * simPhones2API, and the step itself keeps and returns no result.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

/**
 * 取得卡ID
 *
 * @ClassName: GetCardIdStep
 */
class GetCardIdStep implements BaseStep {
    private final BluetoothConnection bConn;

    GetCardIdStep(BluetoothConnection bConn) {
        super();
        this.bConn = bConn;
    }

    @Override
    public void doStep() {
        bConn.simPhones2API.GetCardId();
    }

}
