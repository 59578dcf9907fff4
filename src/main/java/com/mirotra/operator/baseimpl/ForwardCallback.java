/*
 * Callback wrapper that passes every action, step index and result unchanged to the delegate given
 * at construction, with no filtering.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseCallback;

class ForwardCallback implements BaseCallback {

    private final BaseCallback delegate;

    ForwardCallback(BaseCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void callback(String action, int stepIndex, String[] result) {
        delegate.callback(action, stepIndex, result);
    }
}
