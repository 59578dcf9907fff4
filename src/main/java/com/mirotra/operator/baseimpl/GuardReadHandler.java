/*
 * Reads guard records in a chain of tasks and reports them to a GuardReadCallback. callback reads
 * a record count and mode from a header reply. startReadTasks then queues read steps, whose
 * callbacks append GuardRecord objects to the shared records list. verifyRecords hashes records
 * with MD5 and queues a digest write, whose callback reports the list. Each stage starts the next
 * by passing a new Task to manager.doTask.
 */
package com.mirotra.operator.baseimpl;

import android.content.Context;

import com.mirotra.operator.base.BaseCallback;
import com.mirotra.operator.base.GuardReadCallback;
import com.mirotra.operator.base.GuardRecord;
import com.mirotra.operator.manager.MiroTraManager;
import com.fenrinia.bluetooth43.BLECommon;
import com.fenrinia.bluetooth43.Md5;

import java.util.ArrayList;

class GuardReadHandler implements BaseCallback {

    final GuardReadCallback callback;
    private final MiroTraManager manager;
    private final Context context;
    private final byte[] payload;
    /**
     * Caller-supplied list that every read callback appends to; nothing here clears it, so it
     * keeps anything it held before.
     */
    private final ArrayList records;

    GuardReadHandler(GuardReadCallback callback, MiroTraManager manager, Context context,
                     byte[] payload, ArrayList records) {
        this.callback = callback;
        this.manager = manager;
        this.context = context;
        this.payload = payload;
        this.records = records;
    }

    /**
     * The steps and callbacks lists are parallel, so callback i handles the reply to step i.
     * Records are 16 bytes each, and one read covers at most 8 records, or 128 bytes.
     */
    private void startReadTasks(String tag, int count, int mode) {
        System.out.println(tag + "---" + count + "-----" + mode);
        ArrayList steps = new ArrayList();
        ArrayList callbacks = new ArrayList();

        // Example: count 20 gives count/8 = 2. Blocks 0 and 1 read 8 records each through
        // ReadBlockStep, and block 2 reads the remaining 20 % 8 = 4 records, which is 64 bytes.
        if (count > 8) {
            for (int block = 0; block <= count / 8; block++) {
                if (block == count / 8) {
                    int remainder = count % 8;
                    steps.add(new ReadIndexedRecordStep(this, manager, block, remainder));
                    // Constructor slots go by position: remainder is the record count, count is
                    // the total and mode comes last. This callback runs after the block callbacks,
                    // so the list is full before verification.
                    callbacks.add(new ReadTailRecordsCallback(this, remainder, records, count, mode));
                } else {
                    steps.add(new ReadBlockStep(this, manager, block));
                    callbacks.add(new RecordParseCallback(this, records));
                }
            }
            manager.doTask(new Task(context, false, steps, callbacks));
        } else {
            steps.add(new ReadRecordStep(this, manager, count));
            callbacks.add(new ReadRecordsCallback(this, count, records, mode, callback));
            manager.doTask(new Task(context, false, steps, callbacks));
        }
    }

    void verifyRecords(ArrayList recordList, int count, int mode) {
        ArrayList steps = new ArrayList();
        ArrayList callbacks = new ArrayList();

        // For up to 8 records, all of them are hashed: each record's posId, cardId and time
        // strings are concatenated, decoded from hex and passed to Md5.MD5.
        if (count <= 8) {
            StringBuilder builder = new StringBuilder();
            System.out.println(recordList.toString());
            for (int p = 0; p < count; p++) {
                GuardRecord guard = (GuardRecord) recordList.get(p);
                builder.append(guard.posId + guard.cardId + guard.time);
            }
            byte[] digest = Md5.MD5(BLECommon.hexStringToBytes(builder.toString()));
            steps.add(new MacWriteStep(this, manager, digest, payload));
            callbacks.add(new ChunkDoneCallback(this, callback, mode, recordList));
            manager.doTask(new Task(context, false, steps, callbacks));
        } else {
            StringBuilder builder = new StringBuilder();
            // Only the tail after the last full group of 8 is hashed: count 20 starts p at 20 - 4
            // = 16 and hashes records 16 to 19.
            int p = count - (count % 8);
            for (; p < count; p++) {
                GuardRecord guard = (GuardRecord) recordList.get(p);
                builder.append(guard.posId + guard.cardId + guard.time);
            }
            byte[] digest = Md5.MD5(BLECommon.hexStringToBytes(builder.toString()));
            steps.add(new TailMacWriteStep(this, manager, digest, payload));
            callbacks.add(new TailDoneCallback(this, callback, mode, recordList));
            manager.doTask(new Task(context, false, steps, callbacks));
        }
    }

    @Override
    public void callback(String action, int stepIndex, String[] result) {
        if ("9000".equals(result[0])) {
            String data = result[1];
            System.out.println("data == " + data);
            // 32 hex chars: tag at 0-8, record count at 16-24, mode at 24-32
            if (data.length() != 32) return;
            String header = data.substring(0, 8);
            int count = BLECommon.Bytes2Int2(BLECommon.hexStringToBytes(data.substring(16, 24)));
            // A count of 0 ends at once as success with a null list rather than an empty one, so
            // callers must accept null on success.
            if (count == 0) {
                callback.callback(true, null);
                return;
            }
            int mode = BLECommon.Bytes2Int2(BLECommon.hexStringToBytes(data.substring(24, 32)));
            startReadTasks(header, count, mode);
        } else {
            // A header reply other than "9000" is reported as failure, with a null list.
            callback.callback(false, null);
        }
    }
}
