/*
 * On a background thread, looks up the certificate for the first certList entry by trust id and
 * Base64-encodes its DER bytes. It passes that text with cardId to login.login. Any exception
 * inside the try is printed and the thread ends without telling the UI.
 */
package com.torritix.entranceguard_sh.activity;

import android.util.Log;

import com.branerio.crypto.utils.ShowObject;
import org.bouncycastle.util.encoders.Base64;

import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

class CertFetchThread extends Thread {
    final AuthMessageHandler handler;

    CertFetchThread(AuthMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // An empty certList throws here, outside the try, which ends the thread before any login
        // is sent.
        handler.activity.showObject = (ShowObject) handler.activity.certList.get(0);
        Map<String, Object> condition = new HashMap<String, Object>();
        X509Certificate cert;
        String certStr;
        try {
            cert = handler.activity.lib.getCertByTrustId(handler.activity.showObject.getTrustId(), 0);
            certStr = new String(Base64.encode(cert.getEncoded()));
            Log.i("获取证书内容", certStr);
            handler.activity.login.login(certStr, handler.activity.cardId, "1234567890123456");
        } catch (Exception e) {
            e.printStackTrace();
		}
	}
}
