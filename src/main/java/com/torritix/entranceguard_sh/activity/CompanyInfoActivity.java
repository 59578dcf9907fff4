/*
 * Opens a web page whose address comes from the "url" intent extra, with JavaScript on and a
 * custom WebViewClient attached. The title bar's right icon is hidden and the back icon closes the
 * screen through its own listener.
 */
package com.torritix.entranceguard_sh.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.base.BaseActivity;

import java.io.UnsupportedEncodingException;

public class CompanyInfoActivity extends BaseActivity {
	private WebView web_view;
	private String url;

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_info);
		setTitle(this.getString(R.string.company_information));
		right_info.setVisibility(View.INVISIBLE);
		back_image.setOnClickListener(new CompanyInfoCloseListener(this));
		Bundle bd = getIntent().getExtras();
		url = bd.getString("url");
		web_view = (WebView) findViewById(R.id.web_view_id);

		// A null or empty url leaves the WebView blank, with neither settings nor a client
		// applied.
		if (url != null && !"".equals(url)) {
			web_view.getSettings().setJavaScriptEnabled(true); // 设置js可用

			try {
				// The URL is rebuilt from its bytes decoded as UTF-8 before loading.
				web_view.loadUrl(new String(url.getBytes(), "utf-8"));

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			web_view.setWebViewClient(new CompanyInfoWebViewClient(this));
		}
	}
}
