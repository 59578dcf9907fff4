/*
 * Handles the reply to the last read of a guard read of more than 8 records. It appends the tail
 * records after those the block callbacks added, then starts verification.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseCallback;
import com.mirotra.operator.base.GuardRecord;

import java.util.ArrayList;

class ReadTailRecordsCallback implements BaseCallback {

    final GuardReadHandler owner;
    private final int count;
    private final ArrayList records;
    private final int mode;
    /**
     * Filled by position: GuardReadHandler passes the remainder as count, the total record count
     * as mode and the header mode as extra.
     */
    private final int extra;

    ReadTailRecordsCallback(GuardReadHandler owner, int count, ArrayList records, int mode, int extra) {
        this.owner = owner;
        this.count = count;
        this.records = records;
        this.mode = mode;
        this.extra = extra;
    }

    @Override
    public void callback(String action, int stepIndex, String[] result) {
        // A non-9000 reply reports failure with a null list, even if earlier blocks already added
        // records.
        if (!"9000".equals(result[0])) {
            owner.callback.callback(false, null);
            return;
        }
        for (int i = 0; i < count; i++) {
            records.add(new GuardRecord(
                    result[1].substring(i * 32 + 0, i * 32 + 8),
                    result[1].substring(i * 32 + 8, i * 32 + 24),
                    result[1].substring(i * 32 + 24, i * 32 + 32)
            ));
        }
        // With those slots, this calls verifyRecords(records, total, mode); for 20 records it
        // passes 20 and the header mode.
        owner.verifyRecords(records, mode, extra);
    }
}
