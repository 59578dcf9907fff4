/*
 * Issues one Sunfare read at the user section position recorded in DataSave, with the arguments 16
 * and 16.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.base.DataSave;
import com.fenrinia.bluetooth43.BluetoothConnection;

/**
 * 读取扇区键值
 *
 * @ClassName: ReadSectionKeyStep
 */
class ReadSectionKeyStep implements BaseStep {
    private final BluetoothConnection bConn;

    ReadSectionKeyStep(BluetoothConnection bConnection) {
        bConn = bConnection;
    }

    @Override
    public void doStep() {
        // sectionPos must be set before this runs. For example, with sectionPos 6 the call is
        // SunfareRead(6, 16, 16).
        bConn.sunfareAPI.SunfareRead(DataSave.getInstance().sectionPos, 16, 16);
    }
}
