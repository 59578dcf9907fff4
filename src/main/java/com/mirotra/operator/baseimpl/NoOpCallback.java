/*
 * Callback that does nothing with any reply it receives.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseCallback;

class NoOpCallback implements BaseCallback {

    NoOpCallback() {
    }

    @Override
    public void callback(String action, int stepIndex, String[] result) {
    }
}
