/*
 * Parses the reply to one full block read into GuardRecord objects appended to the shared list. It
 * starts no further work; the tail callback later in the same task does that.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseCallback;
import com.mirotra.operator.base.GuardRecord;

import java.util.ArrayList;

class RecordParseCallback implements BaseCallback {

    final GuardReadHandler owner;
    private final ArrayList records;

    RecordParseCallback(GuardReadHandler owner, ArrayList records) {
        this.owner = owner;
        this.records = records;
    }

    @Override
    public void callback(String action, int stepIndex, String[] result) {
        // Always takes 8 records of 32 hex chars each, 256 chars in all, from result[1], without
        // reading result[0].
        for (int j = 0; j < 8; j++) {
            records.add(new GuardRecord(
                    result[1].substring(j * 32 + 0, j * 32 + 8),
                    result[1].substring(j * 32 + 8, j * 32 + 24),
                    result[1].substring(j * 32 + 24, j * 32 + 32)
            ));
        }
    }
}
