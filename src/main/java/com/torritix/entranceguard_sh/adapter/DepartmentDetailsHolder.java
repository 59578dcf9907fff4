package com.torritix.entranceguard_sh.adapter;

import android.widget.TextView;

/**
 * View references for one DepartmentDetailsAdapter row, holding three text fields.
 */
class DepartmentDetailsHolder {
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    final DepartmentDetailsAdapter adapter;

    DepartmentDetailsHolder(DepartmentDetailsAdapter departmentDetailsAdapter) {
        adapter = departmentDetailsAdapter;
    }
}
