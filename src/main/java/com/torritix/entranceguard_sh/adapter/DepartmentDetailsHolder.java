/*
 * Bundles the date, name and time text views of one row with the DepartmentDetailsAdapter it
 * belongs to; the views stay null until assigned.
 */
package com.torritix.entranceguard_sh.adapter;

import android.widget.TextView;

class DepartmentDetailsHolder {
    public TextView dateView;
    public TextView staffNameView;
    public TextView timeView;
    final DepartmentDetailsAdapter adapter;

    DepartmentDetailsHolder(DepartmentDetailsAdapter departmentDetailsAdapter) {
        adapter = departmentDetailsAdapter;
    }
}
