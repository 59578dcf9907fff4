/*
 * Turns message codes into UI actions for AuthorizeConfirmActicity. Code 0 shows the loading
 * dialog with the text from msg.obj and code 1 closes it. Codes 2 and 3 show error toasts, code 4
 * asks the activity to show the visitor details, and codes 5 to 7 show a toast and then finish the
 * activity.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 界面加载Handler
 * 
 */
class AuthorizeConfirmHandler extends Handler{

	
	final AuthorizeConfirmActicity activity;
	
	AuthorizeConfirmHandler(AuthorizeConfirmActicity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				// Codes 0 and 7 call toString on msg.obj, so whoever sends them must attach an
				// object; an empty message would throw here.
				String msgContent = msg.obj.toString();
				activity.tvMsg.setText(msgContent);
				if (!activity.loadingDialog.isShowing()) {
					activity.loadingDialog.show();
				}
				// The content view is set again on every code 0, including when the dialog was
				// already showing.
				activity.loadingDialog.setContentView(activity.contentView);
				break;
			case 1:
				activity.loadingDialog.dismiss();// 关闭 LoadingDialog
				break;
			case 2:
				Toast.makeText(activity, "请求失败", Toast.LENGTH_LONG).show();
				break;
			case 3:
				Toast.makeText(activity, "服务器数据出错", Toast.LENGTH_LONG).show();
				break;
			case 4:
				activity.showVisitorInfo();
				break;
			case 5:// 授权成功提醒
				Toast.makeText(activity, "授权成功", Toast.LENGTH_LONG).show();
				activity.finish();
				break;
			case 6:
				Toast.makeText(activity, "拒绝成功", Toast.LENGTH_LONG).show();
				activity.finish();
				break;
			case 7:
				Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
				activity.finish();
				break;
		}
	}

}
