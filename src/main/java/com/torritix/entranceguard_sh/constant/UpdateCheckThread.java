/*
 * Checks for an app upgrade with two posts to Upgrade.upgradeUrl. The first, apk_update, sends
 * this package's name and version code and yields an update id and app_size; the second,
 * apk_download, sends that id and yields the package URL. The URL and size are then passed to
 * UpgradeDialogActivity, which is started from the given context.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torritix.entranceguard_sh.activity.dialog.UpgradeDialogActivity;

import java.util.HashMap;

import okio.OkHttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/** 检查更新的线程 */
class UpdateCheckThread extends Thread {

    private final Context context;

    UpdateCheckThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("act", "apk_update");
            // The value is a one-element JSON array built by string concatenation from the package
            // name and version code.
            String jsonString = "[{\"package_name\":\"" + Upgrade.getPackageName(context) + "\","
                    + "\"app_version_code\":\"" + Upgrade.getVersionCode(context) + "\"}]";
            params.put("value", jsonString);
            String result = OkHttpUtil.okHttpPost(Upgrade.upgradeUrl, params, "UTF-8");
            Log.i("upgrade", result);
            JSONArray jsonArray = new JSONArray(result);
            // Only the first array element is read. An empty array, a missing key or a non-numeric
            // app_size throws, which ends the check with no dialog shown.
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String id = jsonObject.getString("id");
            long size = Long.valueOf(jsonObject.getString("app_size"));
            params = new HashMap<String, String>();
            params.put("act", "apk_download");
            params.put("id", id);
            params.put("mac_1", "mac_1");
            result = OkHttpUtil.okHttpPost(Upgrade.upgradeUrl, params, "UTF-8");
            Log.i("upgrade", result);
            jsonObject = new JSONObject(result);
            String url = jsonObject.getString("spk_url");

            Intent intent = new Intent(context, UpgradeDialogActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and
            // Android requires the flag when starting an activity from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            intent.putExtra("size", size);
            context.startActivity(intent);
        } catch (Exception e) {
            // Every failure, network or parsing, is only printed; no callback or dialog tells the
            // user.
            e.printStackTrace();
        }

    }

}
