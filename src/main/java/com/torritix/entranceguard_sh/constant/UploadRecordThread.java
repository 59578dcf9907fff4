/*
 * Holds a list of byte-array records and, in run, sets DataGetter.isAvaible and executes an
 * UploadRecordTask for them synchronously on this thread.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

import java.util.ArrayList;

class UploadRecordThread extends Thread {

    private final Context context;
    private final ArrayList records;

    UploadRecordThread(Context context, ArrayList records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public void run() {
        NetworkTask task = new UploadRecordTask(this, "Authority.uploadRecord", context, records);
        DataGetter.isAvaible = true;
        task.excute();
    }
}
