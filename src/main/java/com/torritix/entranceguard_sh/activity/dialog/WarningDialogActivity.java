/*
 * Warns that the service needs Bluetooth and offers two choices. The negative button closes the
 * dialog and resets the SIM connection. The positive button turns Bluetooth back on behind a
 * loading dialog that closes itself after five seconds. The listener and handler classes work
 * directly on the package fields handler, loadingDialog, tvMsg, contentView, adapter and isClick.
 * A receiver for the "finish" action is registered for the activity's lifetime. If the activity is
 * destroyed without either button being pressed, onDestroy runs the same disconnect reset.
 */
package com.torritix.entranceguard_sh.activity.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.mirotra.operator.manager.MiroTraManager;

public class WarningDialogActivity extends Activity {
	
	private MiroTraManager simManager;
	private FinishReceiver receiver;
	
	Handler handler = new WarningHandler(WarningDialogActivity.this);
	View contentView;
	ProgressDialog loadingDialog;
	BluetoothAdapter adapter;
	TextView tvMsg;
	/**
	 * Set by either button; while it stays false, onDestroy runs the SIM reset, so the negative
	 * path resets only once.
	 */
	boolean isClick;

	private TextView tv_title;
	private TextView tv_content;
	private Button negativeButton;
	private Button positiveButton;
	
	/**
	 * The inflated view is kept in contentView and applied only after show() in
	 * BluetoothEnableListener, because the dialog installs its own layout when first shown.
	 */
	private void initLoadingDialog() {
		contentView = LayoutInflater.from(this).inflate(R.layout.pw_loading, null);
        LinearLayout loading_view = (LinearLayout) contentView.findViewById(R.id.loading_view);
        tvMsg = (TextView) contentView.findViewById(R.id.loading_totle_time_tv);
        ImageView ivImg = (ImageView) contentView.findViewById(R.id.loading_img_iv);
        ivImg.setVisibility(View.GONE);
        loading_view.setVisibility(View.GONE);
        tvMsg.setText("请稍后");
        loadingDialog = new ProgressDialog(this,R.style.progress_dialog);
        // Back cancels and dismisses the dialog, which triggers WarningDismissListener; touches
        // outside it do nothing.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false); 
        loadingDialog.setOnDismissListener(new WarningDismissListener(WarningDialogActivity.this));
	}

	private void initContentViews() {
		tv_title = (TextView) findViewById(R.id.title);
		tv_content = (TextView) findViewById(R.id.content);
		negativeButton = (Button) findViewById(R.id.negativeButton);
		positiveButton = (Button) findViewById(R.id.positiveButton);
		
		tv_title.setText("警告");
		tv_content.setText("App已经不能正常工作，该服务需要蓝牙设备支持,主动断开蓝牙可能导致SIM卡出错,请重新打开App");
		negativeButton.setOnClickListener(new WarningCancelListener(WarningDialogActivity.this));
		positiveButton.setOnClickListener(new BluetoothEnableListener(WarningDialogActivity.this));
	}
	/**
	 * Runs the SIM manager's disconnect-reset task, either from the negative button or from
	 * onDestroy when no button was pressed.
	 */
	final void resetSimOnDisconnect() {
		simManager.doTask(simManager.getDisconnectResetTask());
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_warning);
            // The application context is passed rather than this activity.
            simManager = MiroTraManager.getInstance(getApplicationContext(), true);
            receiver = new FinishReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("finish");
            // Registered here and unregistered in onDestroy; the two calls must stay paired.
            registerReceiver(receiver, filter);
            
            initContentViews();
            initLoadingDialog();
    }
    
    @Override
    protected void onDestroy() {
            super.onDestroy();
            unregisterReceiver(receiver);
            // Covers every exit without a button press, such as the back key.
            if (!isClick) resetSimOnDisconnect();
    }
}
