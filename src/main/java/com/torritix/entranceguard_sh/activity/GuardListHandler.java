/*
 * Turns message codes into UI updates on GuardActivity: 0 refreshes the expandable list, 1 toasts
 * that no company info was found, 2 toasts a network error and still refreshes, 3 collapses group
 * 0.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torritix.entranceguard_sh.R;

class GuardListHandler extends Handler{
	GuardActivity activity ;
	GuardListHandler(GuardActivity avt){
		activity = avt ;
	}
	@Override
	public void handleMessage(Message msg){
		switch(msg.what){
		case 0:
			activity.exAdapter.notifyDataSetChanged();
			break;
		case 1:
			Toast.makeText(activity,"外访公司信息为空", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(activity, R.string.erro_net, Toast.LENGTH_SHORT).show();
			activity.exAdapter.notifyDataSetChanged();
			break;
		case 3:
			activity.exListView.collapseGroup(0);
			break;
		}
	}
}
