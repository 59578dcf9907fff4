/*
 * Builds a bank-card payment request in the background and turns the server's reply into callbacks
 * that a subclass implements. doInBackground passes its four string parameters to
 * buildSignPayParams, which merges the callback's session, the user profile and the stored card
 * into one JSON request. The inherited post-execute path then sends a '000000' reply to onSuccess
 * and any other code to onFailure. onSuccess and most failure branches rebuild a flat result JSON
 * from the reply and pass it to onResult or onResultWithCode, while special codes go to
 * onProcessing, onWaitForQuery or onPasswordInput. forceHandle decides whether codes starting with
 * 7003 or 99999 are left to the parent class.
 */
package com.zenbevio.secure.payment;

import android.content.Context;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayCallback;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.UserInfo;
import com.zenbevio.secure.model.UserSession;
import com.zenbevio.secure.request.PayRequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BankCardPayTask extends CallbackPayTask {

    /**
     * Card whose fields buildSignPayParams copies into the request; each constructor sets it once.
     */
    BankCard bankCard;
    /**
     * When true, codes starting with 7003 or 99999 go through this class's own branches instead of
     * CallbackPayTask.onFailure; only the five-argument constructor sets it.
     */
    private boolean forceHandle = false;

    /**
     * DialogAsyncTask turns messageId into the progress text, and a messageId of 0 means no
     * progress dialog is shown.
     */
    public BankCardPayTask(Context context, PayCallback payCallback,
                           BankCard bankCard, int messageId) {
        super(context, payCallback, messageId);
        this.bankCard = bankCard;
    }

    public BankCardPayTask(Context context, PayCallback payCallback,
                           BankCard bankCard, String progressMessage) {
        super(context, payCallback, progressMessage);
        this.bankCard = bankCard;
    }

    public BankCardPayTask(Context context, PayCallback payCallback,
                           BankCard bankCard, String progressMessage, boolean forceHandle) {
        super(context, payCallback, progressMessage);
        this.bankCard = bankCard;
        this.forceHandle = forceHandle;
    }

    public abstract void onProcessing();
    public abstract void onResult(PayResult result);
    /**
     * Receives the rebuilt result plus the server's raw ret_code; both the 2008 processing branch
     * and the generic 1005 failure branch use it.
     */
    public abstract void onResultWithCode(PayResult result, String code);
    public abstract void onPasswordInput(String message);

    @Override
    protected Object doInBackground(Object... params) {
        // Needs a String[] of at least four entries, in the order type password, pay password,
        // verify code, add-info flag; fewer entries throw ArrayIndexOutOfBoundsException. The
        // returned object is what onPostExecute later receives.
        return buildSignPayParams((String[]) params);
    }

    protected JSONObject buildSignPayParams(String... params) {
        String typePasswd = params[0];
        String payPasswd = params[1];
        String verifyCode = params[2];
        String flagAddinfo = params[3];

        // The callback must provide both session and user profile before execute; a null from
        // either throws NullPointerException at the first put that reads it.
        UserSession userSession = payCallback.getUserSession();
        UserInfo userInfo = payCallback.getUserInfo();
        JSONObject payInfo = PayRequestBuilder.createBaseParams(context, userInfo);

        try {
            payInfo.put("user_id", userInfo.userId);
            payInfo.put("oid_userno", userSession.oidUserNo);
            payInfo.put("user_login", userSession.userLogin);
            payInfo.put("token", userSession.token);
            // pay_type depends on product and card type: for example, payProduct "1" with cardType
            // "0" gives "D", and any other cardType gives "E". A payProduct outside "0" to "3"
            // leaves pay_type unset.
            if (userInfo.payProduct.equals("0"))
                payInfo.put("pay_type", bankCard.cardType.equals("0") ? "2" : "3");
            else if (userInfo.payProduct.equals("1"))
                payInfo.put("pay_type", bankCard.cardType.equals("0") ? "D" : "E");
            else if (userInfo.payProduct.equals("2"))
                payInfo.put("pay_type", bankCard.cardType.equals("0") ? "G" : "F");
            else if (userInfo.payProduct.equals("3"))
                payInfo.put("pay_type", bankCard.cardType.equals("0") ? "L" : "M");
            payInfo.put("cardno", bankCard.cardNo);
            payInfo.put("bankcode", bankCard.bankCode);
            payInfo.put("cust_name", "");
            payInfo.put("acctname", bankCard.acctName);
            payInfo.put("bind_mob",bankCard.bindMobile);
            payInfo.put("validate", bankCard.validate);
            payInfo.put("cvv2", bankCard.cvv2);
            payInfo.put("idtype", userInfo.idType);
            payInfo.put("idno", bankCard.idNo);
            payInfo.put("agreementno", bankCard.agreementNo);
            payInfo.put("flag_wcard", "1");
            payInfo.put("type_passwd", typePasswd);
            payInfo.put("pay_passwd", payPasswd);
            payInfo.put("verify_code", verifyCode);
            payInfo.put("flag_addinfo", flagAddinfo);
            // Writes idtype a second time, replacing the userInfo value put earlier, so the card's
            // id type is the one sent.
            payInfo.put("idtype", bankCard.idType);
        } catch (JSONException e) {
            // just ignore
        }

        // A JSONException above skips the remaining puts, but a request is still built from
        // whatever was set, tagged with the sign-pay transaction code.
        return PayRequestBuilder.buildRequest(payInfo, userInfo, TransCode.TRANS_BANKCARD_SIGN_PAY);
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            // Starts from a fixed success code 0000, copies the reply's order fields, and renames
            // partner_sign and partner_sign_type to sign and sign_type; absent fields become empty
            // strings.
            JSONObject payResultJSON = new JSONObject(
                    "{'ret_code':'0000','ret_msg':'交易成功!'}");
            payResultJSON.put("dt_order", result.optString("dt_order", ""));
            payResultJSON.put("info_order", result.optString("info_order", ""));
            payResultJSON.put("money_order",
                    result.optString("money_order", ""));
            payResultJSON.put("no_order", result.optString("no_order", ""));
            payResultJSON.put("oid_partner",
                    result.optString("oid_partner", ""));
            payResultJSON.put("result_pay", result.optString("result_pay", ""));
            payResultJSON.put("settle_date",
                    result.optString("settle_date", ""));
            payResultJSON.put("sign", result.optString("partner_sign", ""));
            payResultJSON.put("sign_type",
                    result.optString("partner_sign_type", ""));
            payResultJSON.put("oid_paybill", result.optString("oid_paybill", ""));
            payResultJSON.put("agreementno", result.optString("agreementno", ""));
            onResult(new PayResult(payResultJSON.toString()));
        } catch (JSONException e) {
            // If building the JSON fails, onResult is not called and the subclass receives no
            // result.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(JSONObject result, String code, String message) {
        // code is the reply's ret_code read with an empty default, so it is never null. Without
        // forceHandle, '700312' and '999998' end up here and the parent turns them into results;
        // other 7003 or 99999 codes end as a toast.
        if ((code.startsWith("7003") || code.startsWith("99999"))
                && !forceHandle) {
            // onBinaryHelp fires when binary_help contains a '1' anywhere (for example '01'), and
            // the parent failure handling still runs afterwards.
            if (result.optString("binary_help", "").indexOf("1") >= 0) {
                onBinaryHelp(result);
            }
            super.onFailure(result, code, message);
        } else {
            // The checks are on suffixes: for example, '9888888' only calls onProcessing, and no
            // result JSON is built.
            if (code.endsWith("888888")) {
                onProcessing();
            } else if (code.endsWith("777777")) {
                onWaitForQuery(result);
            } else if (code.endsWith("032008") || code.endsWith("012005")) {
                try {
                    // Reports ret_code 2008 with result_pay PROCESSING, while passing the server's
                    // own ret_code as the second argument.
                    JSONObject payResultJSON = new JSONObject();
                    payResultJSON.put("ret_code", "2008");
                    payResultJSON.put("ret_msg", result.optString("ret_msg", ""));
                    payResultJSON.put("dt_order", result.optString("dt_order", ""));
                    payResultJSON.put("info_order", result.optString("info_order", ""));
                    payResultJSON.put("money_order",
                            result.optString("money_order", ""));
                    payResultJSON.put("no_order", result.optString("no_order", ""));
                    payResultJSON.put("oid_partner",
                            result.optString("oid_partner", ""));
                    payResultJSON.put("result_pay", "PROCESSING");
                    payResultJSON.put("settle_date",
                            result.optString("settle_date", ""));
                    payResultJSON.put("sign", result.optString("partner_sign", ""));
                    payResultJSON.put("sign_type",
                            result.optString("partner_sign_type", ""));
                    payResultJSON.put("info_order", result.optString("info_order", ""));
                    payResultJSON.put("oid_paybill",
                            result.optString("oid_paybill", ""));

                    onResultWithCode(new PayResult(payResultJSON.toString()),
                            result.optString("ret_code", ""));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Default 1005 result; the next put replaces the default message with the
                    // server's ret_msg, or with an empty string if it is absent.
                    JSONObject payResultJSON = new JSONObject(
                            "{'ret_code':'1005','ret_msg':'支付处理失败!'}");
                    payResultJSON.put("ret_msg", result.optString("ret_msg", ""));
                    payResultJSON.put("dt_order", result.optString("dt_order", ""));
                    payResultJSON.put("info_order", result.optString("info_order", ""));
                    payResultJSON.put("money_order", result.optString("money_order", ""));
                    payResultJSON.put("no_order", result.optString("no_order", ""));
                    payResultJSON.put("oid_partner", result.optString("oid_partner", ""));
                    payResultJSON.put("result_pay", result.optString("result_pay", ""));
                    payResultJSON.put("settle_date", result.optString("settle_date", ""));
                    payResultJSON.put("sign", result.optString("partner_sign", ""));
                    payResultJSON.put("sign_type", result.optString("partner_sign_type", ""));
                    payResultJSON.put("info_order", result.optString("info_order", ""));
                    payResultJSON.put("oid_paybill", result.optString("oid_paybill", ""));


                    // Exactly 100000 asks the subclass for a password, passing type_passwd; the
                    // 1005 JSON built above is then discarded.
                    if (code.equals("100000")) {
                        onPasswordInput(result.optString("type_passwd", ""));
                    } else {
                        onResultWithCode(new PayResult(payResultJSON.toString()),
                                result.optString("ret_code", ""));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Called for failure codes ending in 777777.
     */
    public abstract void onWaitForQuery(JSONObject result);

    /**
     * Does nothing by default; a subclass can override it to react to the binary_help flag.
     */
    public void onBinaryHelp(JSONObject result) {

    }

}
