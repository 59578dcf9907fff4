/*
 * Handler for AuthorizeEntranceActivity. Message 0 shows a long toast saying Bluetooth did not
 * respond, and every other code is ignored.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 蓝牙无响应处理
 *
 */
class BluetoothNoResponseHandler extends Handler {
	
	final AuthorizeEntranceActivity activity;
	BluetoothNoResponseHandler(AuthorizeEntranceActivity activity){
		this.activity = activity;
	}
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
      case 0: 
          Toast.makeText(activity, "蓝牙无响应", Toast.LENGTH_LONG).show();
        break;
      }
    }
  }
