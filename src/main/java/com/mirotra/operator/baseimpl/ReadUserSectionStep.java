/*
 * Logs the user section position from DataSave, then issues a Sunfare read at that position with
 * the arguments 1 and 1.
 */
package com.mirotra.operator.baseimpl;

import android.util.Log;

import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.base.DataSave;
import com.fenrinia.bluetooth43.BluetoothConnection;

/**
 * 读取用户区的位置
 *
 * @ClassName: ReadUserSectionStep
 */
class ReadUserSectionStep implements BaseStep {

    private final BluetoothConnection bConn;

    ReadUserSectionStep(BluetoothConnection bConn) {
        super();
        this.bConn = bConn;
    }

    @Override
    public void doStep() {
        // Logs the same value that the read below uses, so the position actually used can be seen
        // in the log.
        Log.i("用户区的位置", DataSave.getInstance().sectionPos + "");
        bConn.sunfareAPI.SunfareRead(DataSave.getInstance().sectionPos, 1, 1);
    }
}
