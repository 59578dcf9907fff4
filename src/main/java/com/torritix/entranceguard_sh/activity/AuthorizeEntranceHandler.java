/*
 * Turns numbered messages into UI changes on AuthorizeEntranceActivity, such as the loading
 * dialog, the pull-to-refresh door list and toasts. DoorListDataListener and the Bluetooth code
 * send these numbers as msg.what. Codes outside 0 to 10 fall through the switch and are ignored.
 * The handler uses the Looper of the thread that created it, so it must be built on the UI thread
 * for these view calls to be allowed.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;

class AuthorizeEntranceHandler extends Handler{
final AuthorizeEntranceActivity activity;
  AuthorizeEntranceHandler(AuthorizeEntranceActivity activity){
	      this.activity = activity;
	}
	public void handleMessage(Message msg){
	      switch (msg.what) {
	      // Needs a non-null msg.obj, whose text goes into the dialog's message view.
	      case 0:

			  String responseMessage = msg.obj.toString();
			  activity.tvMsg.setText(responseMessage);
			  if (!activity.loadingDialog.isShowing()) {
		          activity.loadingDialog.show();
		      }
			  // The dialog is shown first and its content is then replaced with
			  // activity.contentView, which holds tvMsg. As a result, the updated text appears
			  // whether or not the dialog was already open.
			  activity.loadingDialog.setContentView(activity.contentView);
	        break;

	      case 1:
                activity.loadingDialog.dismiss();
	        break;
	      case 2:  // 列表已加载
	        activity.listView.onRefreshComplete();  // 停止刷新
	        activity.adapter.notifyDataSetChanged(); // 更新列表
	        break;
	      case 3:
	          Toast.makeText(activity.getApplicationContext(), "门禁列表为空", Toast.LENGTH_SHORT).show();
	        break;
	      case 4:
	          Toast.makeText(activity, "获取门禁列表失败", Toast.LENGTH_SHORT).show();
	        break;
	              case 5:
	                  Toast.makeText(activity, R.string.network_unconnected, Toast.LENGTH_SHORT).show();
	        // Unlike the other toast cases, this one also ends the list's refresh state, because
	        // it is the error path DoorListDataListener takes when parsing fails.
	        activity.listView.onRefreshComplete();
	        break;
	      case 6:
	          Toast.makeText(activity, "蓝牙数据错误", Toast.LENGTH_SHORT).show();
	        break;
	      case 7:
	                  // Shows msg.obj as the text, so the sender must attach a non-null object.
	                  Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
	        break;
	      case 8: // 蓝牙异常
	                  Toast.makeText(activity, "蓝牙收发数据出错", Toast.LENGTH_LONG).show();
	        // Mode 0 is a private preferences file. Setting SP_KEY_SYNING to false matches what
	        // SyncDoneCallback does when a sync finishes normally.
	        SharedPreferences sp = activity.getSharedPreferences(EntranceGuardFileUtil.SP_NAME, 0);
	        sp.edit().putBoolean(EntranceGuardFileUtil.SP_KEY_SYNING, false).commit();
	        break;
	      case 9: // 与CASIM连接异常
	                  Toast.makeText(activity, "与CASIM连接异常，请重新登录", Toast.LENGTH_LONG).show();
	        break;
	       case 10:
	    	   // Reloads the door list through the activity.
	    	   activity.getlistViewData();
	    	  break;
	      }
	    }
}
