/*
 * Adds a payment callback to the dialog task, maps two failure codes to results for that callback,
 * and copies a refreshed session token from each reply before the reply is dispatched.
 */
package com.zenbevio.secure.payment;

import android.content.Context;
import android.text.TextUtils;

import com.zenbevio.secure.model.PayCallback;
import com.zenbevio.secure.model.PayResult;

import org.json.JSONObject;

public abstract class CallbackPayTask extends DialogAsyncTask {
    /**
     * May be null; each use in this class checks it first.
     */
    public PayCallback payCallback = null;

    public CallbackPayTask(Context context, PayCallback payCallback,
                           int messageId) {
        super(context, messageId);
        this.payCallback = payCallback;
    }

    public CallbackPayTask(Context context, PayCallback payCallback,
                           String progressMessage) {
        super(context, progressMessage);
        this.payCallback = payCallback;
    }

    @Override
    public void onFailure(JSONObject result, String code, String message) {
        // 999998 becomes a fixed 1002 timeout result and 700312 forwards the whole reply
        // unchanged; with no callback, both are dropped silently. Other codes fall back to the
        // toast.
        if (code.equals("999998")) {
            if (payCallback != null) {
                payCallback
                        .onPayResult(new PayResult(
                                "{'ret_code':'1002','ret_msg':'支付服务超时，请重新支付'}"
                        ));
            }
        } else if (code.equals("700312")) {
            if (payCallback != null) {
                payCallback.onPayResult(new PayResult(result.toString()));
            }
        } else {
            super.onFailure(result, code, message);
        }
    }

    @Override
    protected void handlePostResult(JSONObject result) {
        if (result != null) {
            // The token is copied before super dispatches to onSuccess or onFailure, so handlers
            // and later requests built from the session see the new value; an empty or missing
            // token keeps the old one.
            String token = result.optString("token", "");
            if (!TextUtils.isEmpty(token) && payCallback != null
                    && payCallback.getUserSession() != null) {
                payCallback.getUserSession().token = token;
            }
        }
        super.handlePostResult(result);
    }
}
