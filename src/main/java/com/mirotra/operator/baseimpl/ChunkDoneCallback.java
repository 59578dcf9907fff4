/*
 * Final callback of a guard read of up to 8 records, run after the digest write. It hands the
 * shared record list to the GuardReadCallback, and its flag depends only on the count field.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseCallback;
import com.mirotra.operator.base.GuardReadCallback;

import java.util.ArrayList;

class ChunkDoneCallback implements BaseCallback {

    final GuardReadHandler owner;
    private final GuardReadCallback callback;
    private final int count;
    private final ArrayList records;

    ChunkDoneCallback(GuardReadHandler owner, GuardReadCallback callback, int count, ArrayList records) {
        this.owner = owner;
        this.callback = callback;
        this.count = count;
        this.records = records;
    }

    @Override
    public void callback(String action, int stepIndex, String[] result) {
        // verifyRecords passes the header mode into the count slot, so mode 1 reports true and
        // mode 0 reports false; the list is passed in both cases.
        callback.callback(count > 0, records);
    }
}
