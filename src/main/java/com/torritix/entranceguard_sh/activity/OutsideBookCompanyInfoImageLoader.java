/*
 * Downloads the company logo on a background thread, decodes it into activity.logoBitmap and sends
 * message 1 to activity.handler so the view is updated on the UI thread.
 */
package com.torritix.entranceguard_sh.activity;

import android.graphics.BitmapFactory;

import com.torritix.entranceguard_sh.util.NetWorkUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class OutsideBookCompanyInfoImageLoader extends Thread {

	final OutsideBookCompanyInfoActivity activity;

	OutsideBookCompanyInfoImageLoader(
			OutsideBookCompanyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		try {
			// 从网上获取公司logo图片
			if (NetWorkUtil.isAvailableNetWork(activity)) {
				URL uri = new URL("http://" + activity.logoPath);
				HttpURLConnection conn = (HttpURLConnection) uri
						.openConnection();
				conn.setConnectTimeout(5000);
				conn.setDoInput(true);
				conn.connect();

				InputStream inputStream = conn.getInputStream();
				activity.logoBitmap = BitmapFactory
						.decodeStream(inputStream);
				inputStream.close();
				conn.disconnect();
				activity.handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
};
