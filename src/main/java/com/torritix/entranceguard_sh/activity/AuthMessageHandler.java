/*
 * Runs the certificate login on the handler's thread. Message 0 starts a CertFetchThread, which
 * reads a certificate and calls login. Message 6 releases activity.lib and queues a connect-verify
 * task whose callback list holds an EmptyAuthCallback and then a StartMainCallback. Other message
 * codes are ignored.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mirotra.operator.base.BaseCallback;

import java.util.ArrayList;
import java.util.List;

class AuthMessageHandler extends Handler {
    final LoginActivity activity;

    AuthMessageHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    private void startCertFetch() {
        CertFetchThread body = new CertFetchThread(this);
        body.start();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                startCertFetch();
                break;
            case 6:
                Log.i("info", "鉴权成功");
                activity.lib.release();
                ArrayList<BaseCallback> tasks = new ArrayList<>();
                tasks.add(new EmptyAuthCallback(this));
                tasks.add(new StartMainCallback(this));
                activity.simManager.doTask(activity.simManager.getConnectVerifyTask(activity.getApplicationContext(), activity.address, activity.pairKey, tasks));

        }
    }

}
