/*
 * Shows a logout confirmation in a dialog-sized window: confirm returns to MainActivity and closes
 * this screen, and cancel just closes it.
 */
package com.torritix.entranceguard_sh.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;

public class DialogActivity extends Activity implements View.OnClickListener{
	TextView tvMessage;
	TextView tvConfirm;
	TextView tvCancel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		Window window= getWindow();
	    Point point = new Point();
		getWindowManager().getDefaultDisplay().getSize(point);
		// The width is the display width minus 80 pixels, and the height wraps the content.
		window.setLayout(point.x-80,  RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvConfirm = (TextView) findViewById(R.id.tv_confirm);
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		tvConfirm.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		tvMessage = (TextView) findViewById(2131034379);
		tvMessage.setText("确定要注销吗？");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_confirm:
			Intent mIntent=new Intent();
			// CLEAR_TOP closes any activities above an existing MainActivity in the task.
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mIntent.setClass(this, MainActivity.class);
			startActivity(mIntent);
			finish();
			
			break;
		case R.id.tv_cancel:
			finish();
			break;
		default:
			break;
		}
		
	}
}
