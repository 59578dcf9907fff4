/*
 * Caches the date, bracketed period, time and status text views of one attendance row;
 * PersonaAttendanceAdapter stores it as the row's tag.
 */
package com.torritix.entranceguard_sh.adapter;

import android.widget.TextView;

class PersonaAttendanceHolder {
    public TextView dateText;
    public TextView timeText;
    public TextView periodText;
    public TextView statusText;
    final PersonaAttendanceAdapter adapter;

    PersonaAttendanceHolder(PersonaAttendanceAdapter personaAttendanceAdapter) {
        adapter = personaAttendanceAdapter;
    }
}
