/*
 * Checks for and downloads app updates on background threads. checkUpgrade starts an
 * UpdateCheckThread and download starts a DownloadThread. Static fields hold the shared state: the
 * download flag, the progress callback, the content size and progress, and the target file path.
 * The package-visible helpers read this app's package name and version code and open an HTTP
 * stream, recording its length in size.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Upgrade {
    /**
     * The upgrade.url system property overrides this value. Otherwise the built-in endpoint is
     * used.
     */
    static String upgradeUrl = System.getProperty("upgrade.url", "http://203.0.113.20/smartpos_new/App/index.php/Interface");
    static boolean isDownLoading = false;
    static DownCallback callback;
    static long size;
    static int progress;
    /**
     * Resolved once when the class loads, under the external storage root.
     */
    static String fileAddress = Environment.getExternalStorageDirectory() + "/Elite/update.apk";

    public interface DownCallback {
        void downUpdate(int progress);

        void downFailed();

        void downComplete();
    }

    public static void checkUpgrade(Context context) {
        Thread thread = new UpdateCheckThread(context);
        thread.start();
    }

    /**
     * This only clears the flag. It does not interrupt the running thread.
     */
    public static void cancel() {
        isDownLoading = false;
    }

    public static void download(final String fileUrl) {
        Thread thread = new DownloadThread(fileUrl);
        thread.start();
    }


    public static void setCallback(DownCallback mcallback) {
        callback = mcallback;
    }


    /**
     * Returns the package name, despite the local variable's name, or an empty string if the
     * package manager cannot find this app.
     */
    static String getPackageName(Context context) {
        String versionCode = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.packageName;
            Log.e("packageName", "packageName =============" + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("getPackageName exception", "getVersionName exception:" + e.getMessage());
        }
        return versionCode;
    }

    /**
     * Returns 0 when the package lookup fails, so that case is indistinguishable from a real
     * version code of 0.
     */
    static int getVersionCode(Context context) {
        int versionCode = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            Log.e("versionCode", "versionCode =============" + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("getVersionName exception", "getVersionName exception:" + e.getMessage());
        }
        return versionCode;
    }

    /**
     * A malformed URL is printed and returns null, so callers must check for null. Other
     * IOExceptions from connecting or reading propagate.
     */
    static InputStream openStream(String myUrl) throws IOException {
        InputStream is = null;
        URL url;
        try {
            url = new URL(myUrl);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            // Set before the stream is opened. It is -1 when the server sends no content length.
            size = conn.getContentLength();
            is = conn.getInputStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return is;
    }

}
