/*
 * Handler that carries out UI changes for the guard screen by message code. 0 shows the loading
 * dialog with msg.obj, which must be non-null, as its text; 1 dismisses it; 2 refreshes the list
 * adapter; 3 toasts an empty inside-booking list; 4 toasts a network error and refreshes.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torritix.entranceguard_sh.R;

class GuardHandler extends Handler {
	GuardActivity activity;
	GuardHandler(GuardActivity avt){
		activity = avt ;
	}
	@Override
	public void handleMessage(Message msg){
		switch(msg.what){
			case 0:
			{
				String message = msg.obj.toString();
				activity.tvMsg.setText(message);
				if (!activity.loadingDialog.isShowing()) {
					activity.loadingDialog.show();
				}
				activity.loadingDialog.setContentView(activity.contentView);
			}
			break;
			case 1:
			{
				activity.loadingDialog.dismiss();
			}
			break;
			case 2:
			{
				activity.exAdapter.notifyDataSetChanged();
			}
			break;
			case 3:
			{
				Toast.makeText(activity,"内访申请列表为空", Toast.LENGTH_SHORT).show();
			}
			break;
			case 4:
			{
				Toast.makeText(activity, R.string.erro_net,Toast.LENGTH_SHORT).show();
				activity.exAdapter.notifyDataSetChanged();
			}
			break;
		}
	};
}
