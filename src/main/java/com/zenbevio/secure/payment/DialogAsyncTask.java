/*
 * Runs background work under an optional progress dialog and dispatches the JSON result by its
 * return code. onPreExecute shows the dialog when a message is set. onPostExecute casts the
 * background result to JSONObject and passes it to handlePostResult, which closes the dialog and
 * then calls onSuccess for '000000' or onFailure otherwise. Subclasses that override
 * handlePostResult must call super to keep this dispatch.
 */
package com.zenbevio.secure.payment;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zenbevio.secure.util.AppUtils;
import com.zenbevio.secure.widget.Progress;

import org.json.JSONObject;

/**
 * 支持弹出对话框的异步任务包装
 */
public abstract class DialogAsyncTask extends AsyncTask {

    String progressMessage = "";
    private Dialog progressDialog;
    public Context context;

    public DialogAsyncTask(Context context, int messageId) {
        this.context = context;
        // A messageId of 0 leaves the message empty, which later stops the dialog from being
        // shown.
        if (messageId != 0) {
            progressMessage = this.context.getString(messageId);
        }
    }

    public DialogAsyncTask(Context context, String progressMessage) {
        this.context = context;
        this.progressMessage = progressMessage;
    }

    public abstract void onSuccess(JSONObject result);

    public void onFailure(JSONObject result, String code, String message) {
        AppUtils.showToast(context, code+":"+message, Toast.LENGTH_SHORT);
    }

    protected void handlePostResult(JSONObject result) {
        super.onPostExecute(result);
        if (progressDialog != null) {
            progressDialog.hide();
            // Any exception from dismiss is ignored, so the dispatch below still runs.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {

            }
        }
        // A null result closes the dialog but calls neither onSuccess nor onFailure.
        if (result != null) {
            String returnCode = result.optString("ret_code", "");
            String returnMsg = result.optString("ret_msg", "");
            if (returnCode.equals("000000")) {
                onSuccess(result);
            } else {
                onFailure(result, returnCode, returnMsg);
            }
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // doInBackground must return a JSONObject or null; anything else throws ClassCastException
        // here.
        JSONObject jsonResult = (JSONObject) result;
        handlePostResult(jsonResult);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!AppUtils.isEmpty(progressMessage)) {
            try {
                // If the dialog cannot be shown, the error is ignored and the task runs without
                // one.
                progressDialog = Progress.show(context, progressMessage);
            } catch (Exception e) {

            }
        }
    }
}
