/*
 * Keeps link navigation inside the company info WebView. Each requested URL is loaded into the
 * same view and true is returned, so the system does not handle it elsewhere.
 */
package com.torritix.entranceguard_sh.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 公司信息WevView辅助设置器
 * 
 */
class CompanyInfoWebViewClient extends WebViewClient{

	
	final CompanyInfoActivity activity;
	
	CompanyInfoWebViewClient(CompanyInfoActivity activity){
		this.activity = activity;
	}
	
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
