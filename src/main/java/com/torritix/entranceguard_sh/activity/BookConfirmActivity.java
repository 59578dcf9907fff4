/*
 * Shows a visitor's booking details for review and submits them as an order request. onCreate
 * reads a PersonalInfo and a target department id from the launching intent, fills the four labels
 * and prepares a loading dialog. Tapping confirm posts a wait message, sets a DataGetter listener
 * and sends the order; the outcome goes to that listener and the result handler.
 */
package com.torritix.entranceguard_sh.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.base.BaseActivity;
import com.torritix.entranceguard_sh.constant.DataGetter;
import com.torritix.entranceguard_sh.dialog.CusDialog;
import com.torritix.entranceguard_sh.entity.PersonalInfo;
import com.torritix.entranceguard_sh.util.DateFormatUtil;

/** 会访信息确认页，提交预约会访信息，包括：受访人，性别，联系电话和受访部门信息 **/
public class BookConfirmActivity extends BaseActivity implements OnClickListener{
	
	TextView nameView, sexView, phoneView, departmentView;
	ProgressDialog loadingDialog ;
	View contentView;
	TextView tvMsg;
	TextView confirmButton;
	String time,name,sex,departmentCode,phone,department;
	/**
	 * Static, so it outlives the instance; a sex code other than "m" or "f" leaves whatever value
	 * it held before.
	 */
	static String sexLabel;
	CusDialog dialogComfirm;
	static String departmentId = null ;
	static String toDepartmentId;
	PersonalInfo personalInfo = null;
	private Handler dialogHandler = new BookConfirmLoadingHandler(this);
	Handler resultHandler=new BookConfirmResultHandler(this);
	/**初始化进度提示条**/
	private void initLoadingDialog(){
		contentView = LayoutInflater.from(this).inflate(R.layout.dialog_loading,null);
		LinearLayout  linearLayout = (LinearLayout) contentView.findViewById(R.id.loading_layout);
		tvMsg = (TextView) contentView.findViewById(R.id.tvMsg);
		ImageView imageView = (ImageView) contentView.findViewById(R.id.imgLoading);
		linearLayout.setVisibility(View.GONE);
		imageView.setVisibility(View.GONE);
		tvMsg.setText("请稍后");
		loadingDialog = new ProgressDialog(this,R.style.LoadingDialogTheme);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnDismissListener(new BookConfirmDismissListener(this));
	}

	private void sendLoadingMessage(String message){
		dialogHandler.sendMessage(Message.obtain(dialogHandler, 0, message));
	}
	/**
	 * Posts an empty what 1, where sendLoadingMessage posts what 0 with the text.
	 */
	final void dismissLoadingDialog(){
		dialogHandler.sendEmptyMessage(1);
	}
	public void intiDialogComfirm(){
		dialogComfirm = new CusDialog.Builder(BookConfirmActivity.this).setMessage("已经提交预约申请，请等待系统审核").setPositiveButton("确定", getResources().getColor(R.color.blue),new BookConfirmDialogClickListener(this)).create();
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 提交会访申请
		case R.id.bt_confirm:
			// The wait message is posted before the request so it can appear before any reply
			// arrives.
			sendLoadingMessage(this.getString(R.string.string_wait_please));
			DataGetter.setListener(new BookConfirmDataListener(this));
			// departmentCode comes from the same getDepartmentID call as departmentId, while
			// toDepartmentId comes from the intent extra.
			DataGetter.orderinternalOrder(this,toDepartmentId,name,sex,departmentCode,phone,time);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_confirm);
		setTitle("访客信息确认");
		setRightIsImageVisible(View.INVISIBLE);
		setOnClickBack(new BookConfirmCloseListener(this));
		confirmButton = (TextView) findViewById(R.id.bt_confirm);
		confirmButton.setOnClickListener(this);
		nameView = (TextView) findViewById(R.id.tv_name);
		sexView = (TextView) findViewById(R.id.tv_sex);
		phoneView = (TextView) findViewById(R.id.tv_phone);
		departmentView = (TextView) findViewById(R.id.tv_department);
		Intent intent = getIntent();
		toDepartmentId = intent.getStringExtra("toDepartmentID");
		// Requires a PersonalInfo under the "personalUtil" extra; every field below is read from
		// it.
		personalInfo = (PersonalInfo)intent.getSerializableExtra("personalUtil");
		departmentId  = personalInfo.getDepartmentID();
		// The stored time passes through DateFormatUtil.parsNowTime before it is sent with the
		// order.
		time  =DateFormatUtil.parsNowTime(personalInfo.getTime());
		name  =  personalInfo.getName();
		sex = personalInfo.getSex();
		phone=  personalInfo.getPhone();
		departmentCode = personalInfo.getDepartmentID();
		department =  personalInfo.getDepartment();
		// Maps "m" to 男 and "f" to 女; other codes skip both branches.
		if (sex.equals("m")){
			sexLabel="男";
		}else if(sex.equals("f")){
			sexLabel="女";
		}
		sexView.setText(sexLabel);
		nameView.setText(name);		
		phoneView.setText(phone);
		departmentView.setText(department);
		initLoadingDialog();
	}

}
