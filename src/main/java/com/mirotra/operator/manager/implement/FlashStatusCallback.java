/*
 * Passes the second result value of the choose-sunfare task to the manager's BaseFlash
 * checkStatus; when the manager was given no flash, the result is dropped.
 */
package com.mirotra.operator.manager.implement;

import com.mirotra.operator.base.BaseCallback;

class FlashStatusCallback implements BaseCallback {

        final ConnectVerifyCallback parent;

        FlashStatusCallback(ConnectVerifyCallback parent) {
            this.parent = parent;
        }

        @Override
        public void callback(String macAddress, int bLen, String[] val) {
            if(parent.scanCallback.manager.flash!=null)
            parent.scanCallback.manager.flash.checkStatus(parent.scanCallback.manager.context, val[1]);
        }
    }
