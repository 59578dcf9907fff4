/*
 * A step that issues one Sunfare read with the fixed arguments 1, 0 and 30. It reads no shared
 * state, so it can run before sectionPos is known.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.fenrinia.bluetooth43.BluetoothConnection;

/**
 * 读取头部信息
 *
 * @ClassName: ReadHeaderStep
 */
class ReadHeaderStep implements BaseStep {

    private final BluetoothConnection bConn;

    ReadHeaderStep(BluetoothConnection bConnection) {
        bConn = bConnection;
    }

    @Override
    public void doStep() {
        bConn.sunfareAPI.SunfareRead(1, 0, 30);
    }

}
