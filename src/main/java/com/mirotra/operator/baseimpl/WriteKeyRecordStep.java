/*
 * Builds a 32-byte record, with the flag and 0x01 in the first two bytes and the decoded str1 from
 * byte 16 on, and writes it at offset 0 of the user section in DataSave.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.base.DataSave;
import com.fenrinia.bluetooth43.BLECommon;
import com.fenrinia.bluetooth43.BluetoothConnection;

/**
 * 写入键值
 *
 * @ClassName: WriteKeyRecordStep
 */
class WriteKeyRecordStep implements BaseStep {
    private final byte flag;
    private final String str1;
    private final BluetoothConnection bConn;
    private final byte[] key;

    WriteKeyRecordStep(byte flag, String str1, BluetoothConnection bConnection, byte[] key) {
        this.flag = flag;
        this.str1 = str1;
        this.bConn = bConnection;
        this.key = key;
    }


    @Override
    public void doStep() {
        byte[] addr = {0x00, 0x00};
        byte[] data = new byte[32];
        data[0] = flag;
        data[1] = 0x01;
        data[2] = (byte) 0x00;
        // str1 must decode to at most 16 bytes, or the copy below throws
        // IndexOutOfBoundsException. A shorter value leaves the remaining bytes zero.
        byte[] d = BLECommon.hexStringToBytes(str1);
        // 从第16字节起写入str1的数据
        System.arraycopy(d, 0, data, 16, d.length);
        bConn.sunfareAPI.SunfareWrite(DataSave.getInstance().sectionPos, 0, addr, data, key);
    }

}
