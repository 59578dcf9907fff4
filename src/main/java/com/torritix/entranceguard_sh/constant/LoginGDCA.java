/*
 * Variant of Login that runs the same two threaded steps through GdcaApplyRandThread and
 * GdcaConfirmSignThread. A subclass receives the results through applySuccess and ensureSuccess.
 * It shares the socket, stream and flag fields with those threads through the reference each
 * thread is given.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;

import javax.net.ssl.SSLSocket;

public abstract class LoginGDCA implements LoginConstant {

    public static String AUTH_URL = "http://door-api.example:6080/door/index.php/Interfaces";
    public Context context;
    public SSLSocket socket;
    public OutputStream os;
    public InputStream is;
    boolean isApplyAvaiable;
    boolean isConfirmAvaiable;

    public LoginGDCA(Context context) {
        this.context = context;
    }

    @Override
    public void login(String nama, String posid, final String cert) {
        Thread thread = new GdcaApplyRandThread(this, nama, posid, cert);
        thread.start();
    }

    /**
     * Unlike Login, the certificate goes into the JSON as given. There is no Base64 step and there
     * are no fixed key parameters.
     */
    final String buildLoginBody(String cert, String nama, String posid) {
        return "{\"cardno\":\"" + nama + "\",\"publickey\":\"" + cert + "\",\"clientrand\":\"" + posid + "\"}";
    }

    public void doEnsureLogin(String flag, String sessionID, String gesture) {
        Thread thread = new GdcaConfirmSignThread(this, flag, sessionID, gesture);
        thread.start();
    }

    /**
     * Uses the same layout as Login's ensure body. A non-numeric sid throws NumberFormatException
     * before any text is built, and signCert is inserted unescaped.
     */
    protected String buildEnsureBody(String sid, String casimid, String signCert) {
        return "{\"sessionid\":" + Integer.parseInt(sid) + ",\"cardno\":\"" + casimid + "\", \"ciphertext\":\""
                + signCert + "\", \"devicetype\":\"A\",\"devicecode\":\"\"}";
    }

    public abstract void applySuccess(String reason);


    public abstract void ensureSuccess(String reason);

    public void abortLogin() {
        isApplyAvaiable = false;
        isConfirmAvaiable = false;

    }
}
