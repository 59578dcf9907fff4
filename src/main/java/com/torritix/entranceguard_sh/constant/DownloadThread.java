/*
 * Downloads the upgrade package from url into Upgrade.fileAddress. Progress goes to
 * Upgrade.callback, and the static Upgrade.isDownLoading flag is checked before each chunk so the
 * download can be cancelled. Progress counts reads of a buffer sized at one hundredth of
 * Upgrade.size, so it reflects chunks read, not exact bytes.
 */
package com.torritix.entranceguard_sh.constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** 下载升级安装包线程 */
class DownloadThread extends Thread {

    private final String url;

    DownloadThread(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        Upgrade.isDownLoading = true;
        try {
            File file = new File(Upgrade.fileAddress);
            // Creates any missing parent directories so the FileOutputStream can create the file.
            file.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream is = Upgrade.openStream(url);
            // For example, a size of 1050 gives a 10-byte buffer. After 100 chunks, progress
            // reaches 100 and the remaining 1050 % 100 = 50 bytes are read into a separate buffer.
            byte[] buffer = new byte[(int) (Upgrade.size / 100)];
            int len;

            while ((len = is.read(buffer)) != -1) {
                // The flag is checked before each chunk is written. When it is cleared, the method
                // returns without calling downComplete or downFailed.
                if (Upgrade.isDownLoading) {
                    if (Upgrade.callback != null) {
                        // Reports the current progress value, then increments it.
                        Upgrade.callback.downUpdate(Upgrade.progress++);
                    }
                    fos.write(buffer, 0, len);
                    fos.flush();

                    // Once progress reaches 100, the tail shorter than one chunk is read in a
                    // single call and the callback gets one more report before progress is reset
                    // to 0.
                    if (Upgrade.progress == 100) {
                        byte[] rest = new byte[(int) (Upgrade.size % 100)];
                        int restLen = is.read(rest);
                        if (restLen > 0) {
                            fos.write(rest, 0, restLen);
                        }
                        fos.flush();
                        if (Upgrade.callback != null) {
                            Upgrade.callback.downUpdate(Upgrade.progress++);
                        }
                        // 下载完成，重置进度值
                        Upgrade.progress = 0;
                    }
                } else {
                    // 下载被取消
                    return;
                }

            }
            // downComplete is called only after the input stream ends and the file is closed.
            fos.close();
            if (Upgrade.callback != null) {
                Upgrade.callback.downComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while creating the file, opening the stream, reading or writing is
            // reported through downFailed.
            if (Upgrade.callback != null) {
                Upgrade.callback.downFailed();
            }
        }
    }

}
