/*
 * Writes two bytes, the flag and then 0x01, at offset 0 of the user section recorded in DataSave,
 * passing key last.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.base.DataSave;
import com.fenrinia.bluetooth43.BluetoothConnection;

/**
 * 写入标志位信息
 *
 * @ClassName: WriteFlagStep
 */
class WriteFlagStep implements BaseStep {
    private final byte flag;
    private final BluetoothConnection bConn;
    private final byte[] key;

    WriteFlagStep(byte flag, BluetoothConnection bConnection, byte[] key) {
        this.flag = flag;
        this.bConn = bConnection;
        this.key = key;
    }

    @Override
    public void doStep() {
        byte[] addr = {0x00, 0x00};
        byte[] data = {flag, 0x01};
        // sectionPos must be set first. WriteKeyRecordStep writes these same two leading bytes.
        bConn.sunfareAPI.SunfareWrite(DataSave.getInstance().sectionPos, 0, addr, data, key);

    }

}
