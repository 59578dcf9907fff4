/*
 * Touch listener that shows the device dialog again on a finger-down when command is 2, the value
 * CardReadCallback sets after a failed read. Returning false leaves the event to normal handling.
 */
package com.torritix.entranceguard_sh.activity;

import android.view.MotionEvent;
import android.view.View;

class DialogTouchListener implements View.OnTouchListener {
    final LoginActivity activity;

    DialogTouchListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity.command == 2) {
                activity.dialog.show();
            }
        }
        return false;
    }
}
