/*
 * Posts an authority status update request for the card stored on the device, sending its card
 * number and random value as a JSON "prm" string next to the command. The server's reply string,
 * or "-2" when any step throws, goes to the single DataGetter listener. The listener is then set
 * to null, so each registration hears at most one reply.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;

import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.entranceguard_sh.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

class AuthStatusTask extends NetworkTask {

    private final Context context;

    final AuthStatusThread owner;

    AuthStatusTask(AuthStatusThread owner, String cmd, Context context) {
        super(cmd);
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void excute() {
        try {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("cmd", "Authority.updateAuthStatus");
            HashMap<String, String> dataContent = EntranceGuardFileUtil.readDataFromSDcard(context);
            HashMap<String, String> prm = new HashMap<>();
            prm.put("casimid", dataContent.get("cardno"));
            prm.put("randnum", dataContent.get(EntranceGuardFileUtil.RANDNUM));
            data.put("prm", new JSONObject(prm).toString());
            String s = HttpUtil.post("http://app.entrance-service.example:6080/door/index.php/Interfaces", data);
            // A reply is passed on only while DataGetter.isAvaible is true; if it is false the
            // reply is dropped and the listener stays set.
            if (DataGetter.listener != null && DataGetter.isAvaible) {
                DataGetter.listener.requestBack(context, this, s);
                DataGetter.listener = null;
            }
        } catch (Exception e) {
            if (DataGetter.listener != null) {
                DataGetter.listener.requestBack(context, this, "-2");
                DataGetter.listener = null;
            }
            e.printStackTrace();
        }
    }
}
