/*
 * Callback filter that forwards a reply to the delegate only when result[0] is not "9000". A 9000
 * reply is dropped, and result[0] must exist.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseCallback;

class SuccessOnlyCallbackAlt implements BaseCallback {

    private final BaseCallback delegate;

    SuccessOnlyCallbackAlt(BaseCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void callback(String action, int stepIndex, String[] result) {
        if (!"9000".equals(result[0])) {
            delegate.callback(action, stepIndex, result);
        }
    }
}
