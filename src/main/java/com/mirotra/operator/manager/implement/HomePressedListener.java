/*
 * Resets the Bluetooth connection service when HomeWatcher reports a Home press; long presses are
 * ignored. The manager installs this listener only when isWatch is set.
 */
package com.mirotra.operator.manager.implement;

import com.mirotra.operator.base.HomeWatcher;

class HomePressedListener implements HomeWatcher.OnHomePressedListener {

    final MiroTraManagerImpl manager;

    HomePressedListener(MiroTraManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onHomeLongPressed() {
    }

    @Override
    public void onHomePressed() {
        manager.bConn.ResetService();
    }

}
