/*
 * Shows the visitor details gathered earlier for confirmation and submits them as a booking for
 * one company. onCreate reads the company map and the PersonalInfo from the intent, turns the sex
 * code into a display label and converts the time. Tapping confirm shows the loading text,
 * registers a result listener with DataGetter and sends the stored fields. Loading text and
 * dismissal are posted to dialogHandler as codes 0 and 1.
 */
package com.torritix.entranceguard_sh.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.base.BaseActivity;
import com.torritix.entranceguard_sh.constant.DataGetter;
import com.torritix.entranceguard_sh.dialog.CusDialog;
import com.torritix.entranceguard_sh.entity.PersonalInfo;
import com.torritix.entranceguard_sh.util.DateFormatUtil;

import java.util.HashMap;

/**
 * 预约界面之确认个人信息Activity
 */
public class OutsideBookConfirmActivity extends BaseActivity implements
		View.OnClickListener {

	// 从上一个activity传递过来暂存的数据
	PersonalInfo personalInfo = null;
	/**
	 * Static, so every instance of this screen shares it.
	 */
	static HashMap companyInfo = null;
	String companyId = null;

	// View控件
	TextView confirmButton;

	TextView nameView;
	TextView genderView;
	TextView phoneView;
	TextView companyView;

	// 变量存储,用于提交到服务器
	String name;
	/**
	 * sex holds the raw code that is submitted, while gender only holds the label shown on screen.
	 */
	String sex;
	String gender;
	String company;
	String phone;
	String time;

	// 提交确认的Dialog
	CusDialog dialogComfirm;
	private Handler dialogHandler = new OutsideBookConfirmHandler(this);

	Handler outboundHandler = new OutsideBookConfirmResultHandler(this);

	// loading Dialog
	ProgressDialog loadingDialog;
	TextView tvMsg;
	View contentView;
	
	private void initLoadingDialog() {
		contentView = LayoutInflater.from(this).inflate(
				R.layout.custom_progress_dialog_view, null);
		LinearLayout loadingPanel = (LinearLayout) contentView
				.findViewById(R.id.loading);
		tvMsg = (TextView) contentView.findViewById(R.id.tvLoadingDlg);
		((ImageView) contentView.findViewById(R.id.ivLoadingDlg))
				.setVisibility(View.GONE);
		loadingPanel.setVisibility(View.GONE);
		tvMsg.setText("请稍后");

		loadingDialog = new ProgressDialog(OutsideBookConfirmActivity.this,
				R.style.dialog_transparent);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnDismissListener(new OutsideBookConfirmDismissListener(this));
	}
	
	private void sendLoadingMessage(String msg){
		dialogHandler.sendMessage(Message.obtain(dialogHandler, 0, msg));
	}
	
	/**
	 * Posts code 1 to dialogHandler instead of acting on the dialog directly, so it may be called
	 * from any thread.
	 */
	final void dismissLoadingDialog() {
		dialogHandler.sendEmptyMessage(1);
	}

	public void intiDialogComfirm() {
		dialogComfirm = new CusDialog.Builder(this)
				.setMessage("已经提交预约申请，请等待系统审核")
				.setPositiveButton(
						"确定",
						getResources().getColor(R.color.blue),
						new OutsideBookConfirmDialogListener(this)).create();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnForm_confirm:
			sendLoadingMessage(getString(R.string.loading));

			// The listener is registered again before each request is sent.
			DataGetter
					.setListener(new OutsideBookConfirmDataListener(this));
			DataGetter.orderoutboundOrder(this, companyId, name, sex,
					company, phone, time);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myoutsidebookconfirm);
		setTitle("访客信息确认");
		setRightIsImageVisible(View.INVISIBLE);
		setOnClickBack(new OutsideBookConfirmBackListener(this));

		confirmButton = (TextView) findViewById(R.id.btnForm_confirm);
		confirmButton.setOnClickListener(this);

		nameView = (TextView) findViewById(R.id.tvForm_name);
		genderView = (TextView) findViewById(R.id.tvForm_gender);
		phoneView = (TextView) findViewById(R.id.tvForm_phone);
		companyView = (TextView) findViewById(R.id.tvForm_company);

		Intent intent = getIntent();
		companyInfo = (HashMap) intent.getSerializableExtra("hmCompany");
		personalInfo = (PersonalInfo) intent.getSerializableExtra("personalUtil");

		// Both extras are required, because a missing map or PersonalInfo throws
		// NullPointerException here or just below.
		companyId = (String) companyInfo.get("companyid");

		name = personalInfo.getName();
		sex = this.personalInfo.getSex();
		
		// Only "m" and "f" are mapped. Any other code leaves gender null, so the gender field
		// shows nothing, and a null sex throws.
		if (this.sex.equals("m")) {
			gender = "男";
		} else if (this.sex.equals("f")) {
			gender = "女";
		}
		company = this.personalInfo.getCompany();
		phone = this.personalInfo.getPhone();
		time = personalInfo.getTime();
		// The converted time is kept for submission and is not shown in any field.
		time = DateFormatUtil.parsNowTime(time);

		nameView.setText(name);
		genderView.setText(gender);
		phoneView.setText(phone);
		companyView.setText(company);

		initLoadingDialog();
	}
}
