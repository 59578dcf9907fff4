/*
 * Background thread that, when a network is available, downloads the image at
 * PersonalInfoActivity.photoUrl, decodes it and passes it through toRoundCorner(bitmap, 2.0f). It
 * stores the result in the activity's photoBitmap. Without a network it does nothing, and any
 * failure is only printed.
 */
package com.torritix.entranceguard_sh.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torritix.entranceguard_sh.util.NetWorkUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载头像并处理成圆角图片
 */
class AvatarLoadThread extends Thread {
    final PersonalInfoActivity activity;

	AvatarLoadThread(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		try {
			if (NetWorkUtil.isAvailableNetWork(activity)) {
				URL url = new URL("http://" + PersonalInfoActivity.photoUrl);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(5000);
				connection.setDoInput(true);
				connection.connect();
				InputStream is = connection.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				activity.photoBitmap = PersonalInfoActivity.toRoundCorner(bitmap, 2.0f);
				is.close();
				connection.disconnect();
				// The message is sent only after photoBitmap is assigned, so its handler reads the
				// finished image.
				activity.photoHandler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
