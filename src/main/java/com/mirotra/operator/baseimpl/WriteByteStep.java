/*
 * Writes a single byte, with first argument 1, at the offset that SectionPosCallback stored in
 * DataSave.position.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.base.DataSave;
import com.fenrinia.bluetooth43.BluetoothConnection;

/**
 * 在头部扇区的记录位置写入一个字节
 *
 */
class WriteByteStep implements BaseStep {

    private final BluetoothConnection bConn;
    /**
     * key holds the single byte that gets written. authKey is the array passed in as the
     * constructor's data and goes last in the write call.
     */
    private final byte key;
    private final byte[] authKey;

    WriteByteStep(BluetoothConnection bConn, byte key, byte[] data) {
        super();
        this.bConn = bConn;
        this.key = key;
        this.authKey = data;
    }

    @Override
    public void doStep() {
        byte[] addr = {0x00, 0x00};
        byte[] data = {key};
        bConn.sunfareAPI.SunfareWrite(1, DataSave.getInstance().position, addr, data, authKey);
    }
}
