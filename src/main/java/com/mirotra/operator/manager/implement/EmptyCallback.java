/*
 * Fills the first callback slot of the choose-sunfare task with a callback that ignores its
 * result.
 */
package com.mirotra.operator.manager.implement;

import com.mirotra.operator.base.BaseCallback;

class EmptyCallback implements BaseCallback {

        final ConnectVerifyCallback parent;

        EmptyCallback(ConnectVerifyCallback parent) {
            this.parent = parent;
        }

        @Override
        public void callback(String macAddress, int bLen, String[] val) {
        }
    }
