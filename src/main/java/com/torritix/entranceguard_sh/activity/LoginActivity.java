/*
 * Runs a password-based authentication screen that needs a paired Bluetooth card device first. On
 * creation it registers a receiver for Bluetooth stop, disconnect and mode-change broadcasts, then
 * sets command to 1 when saved pairing data exists or 2 when it does not, showing the pairing
 * dialog for 2. A click with a non-empty password starts the auth task when the manager reports a
 * connection; otherwise it first connects to the saved address with the saved pairing key. Both
 * tasks run through the shared manager and report to callback objects that hold this activity,
 * while one loading dialog and its inflated content view serve both paths.
 */
package com.torritix.entranceguard_sh.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.constant.Login;
import com.torritix.entranceguard_sh.dialog.CusDialog;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.mirotra.operator.manager.MiroTraManager;
import com.fenrinia.bluetooth43.GlobalConfig;
import com.fenrinia.bluetooth43.SunwardtelClientService;
import com.branerio.crypto.utils.ShowObject;
import com.branerio.highlevelcrypto.MgdcaLib;

import java.util.ArrayList;
import java.util.HashMap;

public class LoginActivity extends Activity implements View.OnClickListener {
	MgdcaLib lib;
	/**
	 * 1 means an address and pairing key are available, 2 means none; onCreate and onClick show
	 * the pairing dialog on 2.
	 */
	int command;
	CusDialog dialog;
	CusDialog exitDialog;
	
	private Button do_login;
	private EditText et_safe_pw;
	private TextView tv_what_ca;
	MiroTraManager simManager;
	Login login = new LoginFlowListener(this, this);
	private BluetoothStateReceiver2 receiver;
	
	/**
	 * Receives the delayed message 0 that connectSavedDevice posts as a connect timeout.
	 */
	Handler conTO = new LoginMessageHandler(this);
	ProgressDialog loadingDialog;
	private TextView tvMsg;
	private View contentView;
	
	private void initViews(){
		
		loadingDialog = new ProgressDialog(this, R.style.personal_dialog);
		contentView = LayoutInflater.from(this).inflate(R.layout.loading_process_dialog, null);
		LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.loading_layout);
		tvMsg = (TextView) contentView.findViewById(R.id.tv_msg);
		tv_what_ca = (TextView)findViewById(R.id.tv_what_ca);
		tv_what_ca.setOnClickListener(new WhatCaClickListener(this));

		ImageView image = (ImageView) contentView.findViewById(R.id.loading_img);
		// Hiding the image and the loading layout leaves only tvMsg visible in the dialog.
		image.setVisibility(View.GONE);
		layout.setVisibility(View.GONE);
		tvMsg.setText("请稍后");
		// Back can cancel the dialog but an outside touch cannot; every dismissal reaches
		// LoginDismissListener.
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnDismissListener(new LoginDismissListener(this));
		
		dialog = new CusDialog.Builder(this).setMessage("该服务需配对CA-SIM卡")
				.setPositiveButton("马上配对", getResources().getColor(R.color.sky_bg), 
						new DeviceListClickListener(this))
				.create();
		exitDialog = new CusDialog.Builder(this).setMessage("您要退出鉴权吗?")
				.setPositiveButton("确定", getResources().getColor(R.color.common_red_color),
								new ExitConfirmListener(this))
								.setNegativeButton("取消", new ExitCancelListener(this))
								.create();

		et_safe_pw = (EditText) findViewById(R.id.et_safe_pw);
		do_login = (Button)findViewById(R.id.do_login);
		do_login.setOnClickListener(this);
		et_safe_pw.setOnTouchListener(new DialogTouchListener(this));
	}
	
	ShowObject showObject;
	ArrayList certList = null;


	String random;
	String publickey;
	
	String sel_data;
	String uid;
	String address;
	String pairKey;
	String cardId;
	String server_random;

	private Handler mHandler = new AuthMessageHandler(this);

	
	/**
	 * 登录
	 */
	@SuppressWarnings({ "unchecked" })
	final void startLogin() {
		tvMsg.setText("正在进行登录操作");
		// Avoids showing the dialog again when it is already visible.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		// Called after show because the dialog installs its default layout when first shown, which
		// would otherwise replace this view.
		loadingDialog.setContentView(contentView);
		ArrayList callbacks = new ArrayList<>();
		callbacks.add(new CardReadCallback(this));
		callbacks.add(new PublicKeyCallback(this));
		callbacks.add(new RandomCallback(this));
		// The password text is read at call time and passed to the auth task with the three
		// callbacks.
		simManager.doTask(simManager.getAuthTask(getApplicationContext(), et_safe_pw.getText().toString(), callbacks));
	}
	
	/**
	 * Posts message 0 to conTO after 5000 ms, before the connect task starts, so
	 * the timeout is already pending when any connect callback runs.
	 */
	final void connectSavedDevice() {
		HashMap<String, String> data = EntranceGuardFileUtil.readBluetoothData();
		// Without saved data no connection is tried, and the pairing dialog is shown instead.
		if (data == null){
			dialog.show();
		}else {
			tvMsg.setText("正在连接");
			loadingDialog.show();
			loadingDialog.setContentView(contentView);
			// Saved values overwrite any address or key set earlier by onActivityResult.
			address = data.get("address");
			pairKey = data.get("verify_code");
			cardId = data.get("cardno");
			conTO.sendEmptyMessageDelayed(0, 5000);
			ArrayList callbacks = new ArrayList<>();
			callbacks.add(new RemoveTimeoutCallback(this));
			callbacks.add(new ConnectResultCallback(this));
			simManager.doTask(simManager.getConnectVerifyTask(getApplicationContext(), address, pairKey, callbacks));
		}
	}

	
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent data) {
		// Request and result codes are ignored, so any returned Intent is checked; command only
		// ever moves to 1 here, and empty extras leave it unchanged.
		if (data != null) {
			pairKey = data.getStringExtra("pair_key");
			address = data.getStringExtra("android.bluetooth.device.extra.DEVICE");
			if (pairKey != null && !pairKey.equals("")
					&& address != null && !address.equals("")){
				command = 1;
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back toggles the exit dialog rather than leaving the activity directly.
		if (exitDialog.isShowing()) {
			exitDialog.dismiss();
		} else {
			exitDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		// With no pairing data the password is not checked; the pairing dialog comes first.
		if (command == 2){
			dialog.show();
		}else {
			// An empty password shows a toast and starts no task.
			if("".equals(et_safe_pw.getText().toString())){
				Toast.makeText(this, "请输入安全域密码", Toast.LENGTH_LONG).show();
			}else{
				// The manager's connection flag picks between a direct login and connecting first.
				if (simManager.bConn.isConnect){
					startLogin();
				}else {
					connectSavedDevice();
				}
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Built with the application context, not the activity.
		simManager = MiroTraManager.getInstance(getApplicationContext(), true);
		receiver = new BluetoothStateReceiver2(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(GlobalConfig.ACTION_USER_STOPBLE);
		intentFilter.addAction(SunwardtelClientService.SUN_DISCONNECT_MSG);
		intentFilter.addAction(GlobalConfig.ACTION_CHANGE_MODE);
		// Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		registerReceiver(receiver, intentFilter);
		if(EntranceGuardFileUtil.isDataExist(getApplicationContext())){
			command = 1;
			// Loads the saved card number, address and pairing key so a later connect can reuse
			// them.
			HashMap<String, String> values = EntranceGuardFileUtil.readBluetoothData();
			this.cardId = values.get("cardno"); // 本地存储的用户的cardid
			this.address = values.get("address");
			this.pairKey = values.get("verify_code");
		}else {
			command = 2;
		}
		// Must run before the dialog.show below, because the dialogs are created in initViews.
		initViews();
		if (command == 2){
			dialog.show();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
