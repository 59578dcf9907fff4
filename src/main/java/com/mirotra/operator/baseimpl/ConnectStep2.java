/*
 * A single step that asks the connection's service to connect to the stored address when it runs.
 */
package com.mirotra.operator.baseimpl;


import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

/**
 * 建立蓝牙连接
 *
 * @ClassName: ConnectStep2
 */
 class ConnectStep2 implements BaseStep {
    private final BluetoothConnection bConn;
    private final String addr;

    ConnectStep2(BluetoothConnection bConn, String addr) {
        super();
        this.bConn = bConn;
        this.addr = addr;
    }

    @Override
    public void doStep() {
        // 建立蓝牙连接
        try {
            bConn.mService.connect(addr);
        } catch (Exception e) {
            // Any exception from connect is only printed. doStep still returns normally, so the
            // failure never reaches the caller.
            e.printStackTrace();
        }
    }

}
