/*
 * Final callback of the verification task for a guard read of more than 8 records. It reports the
 * whole record list, not just the hashed tail, to the GuardReadCallback.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseCallback;
import com.mirotra.operator.base.GuardReadCallback;

import java.util.ArrayList;

class TailDoneCallback implements BaseCallback {

    final GuardReadHandler owner;
    private final GuardReadCallback callback;
    private final int count;
    private final ArrayList records;

    TailDoneCallback(GuardReadHandler owner, GuardReadCallback callback, int count, ArrayList records) {
        this.owner = owner;
        this.callback = callback;
        this.count = count;
        this.records = records;
    }

    @Override
    public void callback(String action, int stepIndex, String[] result) {
        // count holds the header mode passed by verifyRecords, so mode 1 reports true and mode 0
        // reports false.
        callback.callback(count > 0, records);
    }
}
