package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseCallback;

class SuccessOnlyCallback implements BaseCallback {

    private final BaseCallback delegate;

    SuccessOnlyCallback(BaseCallback delegate) {
        this.delegate = delegate;
    }

    // Only results other than "9000" are passed on to the delegate.
    @Override
    public void callback(String action, int stepIndex, String[] result) {
        // A "9000" result stops here without reaching the delegate. A null or empty result array
        // throws.
        if (!"9000".equals(result[0])) {
            delegate.callback(action, stepIndex, result);
        }
    }
}
