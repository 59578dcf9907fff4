/*
 * Handles the reply to the only read of a guard read of up to 8 records, filling the shared list
 * and then starting verification.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseCallback;
import com.mirotra.operator.base.GuardReadCallback;
import com.mirotra.operator.base.GuardRecord;

import java.util.ArrayList;

class ReadRecordsCallback implements BaseCallback {

    final GuardReadHandler owner;
    private final int count;
    private final ArrayList records;
    private final int mode;
    private final GuardReadCallback callback;

    ReadRecordsCallback(GuardReadHandler owner, int count, ArrayList records, int mode, GuardReadCallback callback) {
        this.owner = owner;
        this.count = count;
        this.records = records;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void callback(String action, int stepIndex, String[] result) {
        // On "9000", parses count records of 32 hex chars each from result[1] and hands the list
        // to verifyRecords. Any other status reports failure with a null list.
        if ("9000".equals(result[0])) {
            // Each record takes 32 hex chars split 8/16/8, so record 1 uses chars 32-40, 40-56 and
            // 56-64. If result[1] is shorter than count * 32, substring throws.
            for (int i = 0; i < count; i++) {
                records.add(new GuardRecord(
                        result[1].substring(i * 32 + 0, i * 32 + 8),
                        result[1].substring(i * 32 + 8, i * 32 + 24),
                        result[1].substring(i * 32 + 24, i * 32 + 32)
                ));
            }
            // verifyRecords receives count then mode and queues the digest write task.
            owner.verifyRecords(records, count, mode);
        } else {
            callback.callback(false, null);
        }
    }
}
