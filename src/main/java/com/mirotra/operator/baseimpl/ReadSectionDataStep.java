/*
 * Issues one Sunfare read aimed one position past the user section recorded in DataSave.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.base.DataSave;
import com.fenrinia.bluetooth43.BluetoothConnection;

/**
 * 读取用户区后一扇区的数据
 *
 * @ClassName: ReadSectionDataStep
 */
class ReadSectionDataStep implements BaseStep {

    private final BluetoothConnection bConn;

    ReadSectionDataStep(BluetoothConnection bConnection) {
        bConn = bConnection;
    }

    @Override
    public void doStep() {
        // sectionPos is read when the step runs, so it must already be set. For example, with
        // sectionPos 6 the call is SunfareRead(7, 0, 64).
        bConn.sunfareAPI.SunfareRead(DataSave.getInstance().sectionPos + 1, 0, 64);
    }
}
