/*
 * Base for a two-step login handshake, each step run on its own thread. login starts an
 * ApplyRandThread and doEnsureLogin starts a ConfirmSignThread, and both are given this object.
 * Subclasses receive the results through applySuccess and ensureSuccess. The socket, stream and
 * flag fields live here, where those threads can reach them through the reference they hold.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;
import android.util.Base64;

import com.fenrinia.bluetooth43.Base64Util;

import java.io.InputStream;
import java.io.OutputStream;

import javax.net.ssl.SSLSocket;

public abstract class Login implements LoginConstant {

    public static String AUTH_URL = "http://door-api.example:6080/door/index.php/Interfaces";
    public Context context;
    public SSLSocket socket;
    public OutputStream os;
    public InputStream is;
    boolean isApplyAvaiable;
    boolean isConfirmAvaiable;

    public Login(Context context) {
        this.context = context;
    }

    @Override
    public void login(String nama, String posid, final String cert) {
        Thread thread = new ApplyRandThread(this, nama, posid, cert);
        thread.start();
    }

    /**
     * Builds the apply-request JSON by string concatenation. The certificate goes through
     * Base64Util.twoInAByte and then standard Base64 without line breaks. The fixed publickeyzs
     * and publickeymc values are sent exactly as written.
     */
    final String buildLoginBody(String cert, String nama, String posid) {
        return "{\"cardno\":\"" + nama + "\",\"publickey\":\""
                + Base64.encodeToString(Base64Util.twoInAByte(cert), Base64.NO_WRAP)
                + "\",\"publickeyzs\":\"00010001\",\"publickeymc\":\"80\",\"clientrand\":\"" + posid + "\"}";
    }

    public void doEnsureLogin(String ispay, String sessionID, String gesture) {
        Thread thread = new ConfirmSignThread(this, ispay, sessionID, gesture);
        thread.start();
    }

    /**
     * sid must be a decimal integer, otherwise Integer.parseInt throws NumberFormatException. It
     * is written as a JSON number, so "0042" becomes 42. The other values are inserted as-is and
     * must not contain quotes.
     */
    protected String buildEnsureBody(String sid, String casimid, String gesture) {
        return "{\"sessionid\":" + Integer.parseInt(sid) + ",\"cardno\":\"" + casimid + "\", \"ciphertext\":\""
                + gesture + "\", \"devicetype\":\"A\",\"devicecode\":\"\"}";
    }

    public abstract void applySuccess(String reason);


    public abstract void ensureSuccess(String reason);

    /**
     * This only clears both flags. It does not interrupt or join any running thread.
     */
    public void abortLogin() {
        isApplyAvaiable = false;
        isConfirmAvaiable = false;

    }
}
