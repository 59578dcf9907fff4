/*
 * Turns UpgradeCallback's message codes into UI work on the activity's thread. Code 1 fills the
 * bar, opens the package installer on fileAddress and finishes the dialog. Code 2 copies the
 * activity's progress into the bar, and -1 shows a failure toast.
 */
package com.torritix.entranceguard_sh.activity.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

class UpgradeHandler extends Handler {

    final UpgradeDialogActivity activity;

    UpgradeHandler(UpgradeDialogActivity activity) {
        // Created while the activity's fields are initialised, so it uses that thread's looper.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 下载完成
                Log.i("downLoad", "DOWNLOAD_COMPLETE");
                activity.download_progress.setProgress(100);
                // 下载完成后，安装apk
                Intent i = new Intent();
                // NEW_TASK lets the installer start in its own task, since the dialog finishes
                // immediately afterwards.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setAction(android.content.Intent.ACTION_VIEW);
                i.setDataAndType(Uri.fromFile(new File(activity.fileAddress)),
                        "application/vnd.android.package-archive");
                activity.startActivity(i);
                activity.finish();
                break;
            case 2// 更新进度
            :
                if (activity.progress >= 0 && activity.progress <= 100)
                    activity.download_progress.setProgress(activity.progress);
                break;

            case -1: // 下载失败
                Toast.makeText(activity, "下载失败", Toast.LENGTH_LONG).show();
                break;

            default:
                break;
        }
    }
}
