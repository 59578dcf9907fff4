/*
 * Dismiss listener for the department loading dialog that calls the static DataGetter.interrupt()
 * on every dismissal; the stored fragment reference is not read.
 */
package com.torritix.entranceguard_sh.fragment;

import android.content.DialogInterface;

import com.torritix.entranceguard_sh.constant.DataGetter;

class DepartmentDismissListener implements DialogInterface.OnDismissListener {
    final DepartmentAttendanceFragment fragment;

    DepartmentDismissListener(DepartmentAttendanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        DataGetter.interrupt();
    }
}
