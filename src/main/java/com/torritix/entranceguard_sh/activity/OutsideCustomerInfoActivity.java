/*
 * Collects a visitor booking and sends it as an outbound order. onCreate prefills name, gender,
 * phone and company from data read by EntranceGuardFileUtil and shows the current time. Tapping
 * the gender field opens a bottom dialog, and tapping the time field opens a dialog of date and
 * time wheels built once in onCreate. Submit checks the time and the fields, then calls
 * DataGetter.orderoutboundOrder with the "companyid" from the "hmCompany" intent extra. The
 * loading dialog is driven only through messages to dialogHandler, and results go to a listener
 * set on DataGetter just before the request.
 */
package com.torritix.entranceguard_sh.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.adapter.NumericWheelAdapter;
import com.torritix.entranceguard_sh.base.BaseActivity;
import com.torritix.entranceguard_sh.constant.DataGetter;
import com.torritix.entranceguard_sh.dialog.CusDialog;
import com.torritix.entranceguard_sh.entity.PersonalInfo;
import com.torritix.entranceguard_sh.util.DateFormatUtil;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.entranceguard_sh.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class OutsideCustomerInfoActivity extends BaseActivity implements View.OnClickListener {

	TextView btnSubmit;
	EditText etName;
	TextView tvGender;
	EditText etPhone;
	EditText etCompany;
	TextView tvPlaceholder;
	TextView tvTime;
	Dialog genderDialog;
	TextView tvCancel;
	ImageView ivMale;
	ImageView ivFemale;
	CusDialog dialogComfirm;
	ProgressDialog loadingDialog;
	Dialog timeDialog;
	WheelView wheelDay;
	WheelView wheelMonth;
	WheelView wheelYear;
	WheelView wheel_hour;
	WheelView wheel_minute;
	View contentView;
	TextView tvMsg;
	/**
	 * Holds "男" or "女". It is set in onCreate and by the male/female rows, and submit maps it to
	 * sexCode "m"/"f". Being static, one value is shared by every instance of this activity.
	 */
	static String gender;
	String sexCode;

	/**
	 * Filled in onCreate from the "hmCompany" intent extra and read at submit for "companyid". It
	 * is null when the extra is missing.
	 */
	static HashMap companyInfo = null;

	/**
	 * Builds the bottom time dialog: five cyclic wheels for year, month, day, hour and minute,
	 * each starting at the current date and time.
	 */
	private void initTimeDialog() {
		Calendar cal = Calendar.getInstance();
		final int year = cal.get(Calendar.YEAR);
		final int month = cal.get(Calendar.MONTH);
		final int day = cal.get(Calendar.DATE);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);

		View contentView = LayoutInflater.from(this).inflate(
				R.layout.wheel_time, null);
		// 年
		wheelYear = (WheelView) contentView.findViewById(R.id.year);
		// The year wheel runs from the current year to ten years later, so index 0 is the current
		// year. In a year Y, index 3 shows Y+3.
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
				year, year + 10);
		wheelYear.setAdapter(numericWheelAdapter1);
		wheelYear.setCyclic(true);

		// 月
		wheelMonth = (WheelView) contentView.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1,
				12, "%02d");
		wheelMonth.setAdapter(numericWheelAdapter2);
		wheelMonth.setCyclic(true);

		// 日
		wheelDay = (WheelView) contentView.findViewById(R.id.day);
		NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1,
				31, "%02d");
		wheelDay.setAdapter(numericWheelAdapter3);
		wheelDay.setCyclic(true);

		wheel_hour = (WheelView) contentView.findViewById(R.id.hour);
		NumericWheelAdapter hour_numericWheelAdapter = new NumericWheelAdapter(
				0, 23, "%02d");
		wheel_hour.setAdapter(hour_numericWheelAdapter);
		wheel_hour.setCyclic(true);

		wheel_minute = (WheelView) contentView.findViewById(R.id.minute);
		NumericWheelAdapter minute_numericWheelAdapter = new NumericWheelAdapter(
				0, 59, "%02d");
		wheel_minute.setAdapter(minute_numericWheelAdapter);
		wheel_minute.setCyclic(true);

		wheelYear.setCurrentItem(0);
		// Calendar.MONTH is 0-based while the month wheel starts at 1, so the month is used as the
		// index directly: March gives 2, and index 2 shows "03". DATE is 1-based, so the day index
		// is day - 1.
		wheelMonth.setCurrentItem(month);
		wheelDay.setCurrentItem(day - 1);
		wheel_hour.setCurrentItem(hour);
		wheel_minute.setCurrentItem(minute);
		// 添加"月"监听
		wheelMonth.addChangingListener(new OutsideCustomerInfoDateChangeListener(this));

		timeDialog = new Dialog(this, R.style.time_dialog);
		TextView tv_time_confirm = (TextView) contentView
				.findViewById(R.id.tv_time_confirm);
		// The confirm listener gets the year that index 0 of the year wheel shows.
		tv_time_confirm.setOnClickListener(new OutsideCustomerInfoTimeConfirmListener(this, year));
		TextView tv_time_cancel = (TextView) contentView
				.findViewById(R.id.tv_time_cancel);
		tv_time_cancel.setOnClickListener(new OutsideCustomerInfoTimeCancelListener(this));
		timeDialog.setContentView(contentView);
		timeDialog.setCancelable(true);
		timeDialog.setCanceledOnTouchOutside(true);
		Window window = timeDialog.getWindow();
		android.view.WindowManager.LayoutParams layoutParams = window
				.getAttributes();
		// Makes the dialog span the full display width and sit at the bottom of the screen.
		layoutParams.width = getWindowManager().getDefaultDisplay().getWidth();
		layoutParams.gravity = Gravity.BOTTOM;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		window.setAttributes(layoutParams);
		window.setWindowAnimations(R.style.PopupAnimation);
	}

	/**
	 * Does not touch the dialog itself; it posts what=0 with the text as obj to dialogHandler.
	 */
	private void showLoadingDialog(String message) {
		dialogHandler.sendMessage(Message.obtain(dialogHandler, 0, message));
	}

	/**
	 * Inflates dialog_progress, hides its image and progress bar, sets the text, and creates a
	 * dialog that the back key can cancel but a touch outside cannot.
	 */
	private void initLoadingDialog() {
		contentView = LayoutInflater.from(this).inflate(
				R.layout.dialog_progress, null);
		LinearLayout progressBarLayout = (LinearLayout) contentView
				.findViewById(R.id.progressBarLayout);
		tvMsg = (TextView) contentView.findViewById(R.id.loading_msg);
		ImageView loading_img = (ImageView) contentView
				.findViewById(R.id.loading_img);
		loading_img.setVisibility(View.GONE);
		progressBarLayout.setVisibility(View.GONE);

		tvMsg.setText("请稍后");
		loadingDialog = new ProgressDialog(this, R.style.loading_dialog);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnDismissListener(new OutsideCustomerInfoDismissListener(this));
	}

	/**
	 * Posts what=1 to dialogHandler.
	 */
	final void dismissLoadingDialog() {
		dialogHandler.sendEmptyMessage(1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.outsidecustomerinfo_activity);
		setTitle("访客信息填写");
		initLoadingDialog();
		setRightIsImageVisible(View.INVISIBLE);
		setOnClickBack(new OutsideCustomerInfoBackListener(this));

		companyInfo = (HashMap) getIntent().getSerializableExtra("hmCompany");

		btnSubmit = (TextView) this.findViewById(R.id.submit);
		btnSubmit.setOnClickListener(this);
		tvGender = (TextView) this.findViewById(R.id.gender);
		tvGender.setOnClickListener(this);
		etName = (EditText) this.findViewById(R.id.name);
		etPhone = (EditText) this.findViewById(R.id.phone);
		etCompany = (EditText) this.findViewById(R.id.company);
		tvPlaceholder = (TextView) this.findViewById(R.id.placeholder);
		tvTime = (TextView) this.findViewById(R.id.time);

		// A stored sex of "f" gives 女; any other value, including null, gives 男.
		HashMap hm = EntranceGuardFileUtil
				.readDataFromSDcard(getApplicationContext());
		String name = (String) hm.get(EntranceGuardFileUtil.STAFFNAME);
		String sex = (String) hm.get(EntranceGuardFileUtil.STAFFSEX);
		String telNo = (String) hm.get(EntranceGuardFileUtil.STAFFTELNO);
		String company = (String) hm.get(EntranceGuardFileUtil.DEPARTNAME);

		etName.setText(name);
		if ("f".equals(sex)) {
			gender = "女";
		} else {
			gender = "男";
		}
		tvGender.setText(gender);
		etPhone.setText(telNo);
		etCompany.setText(company);
		// Uses the same "yyyy-MM-dd HH:mm:ss" pattern that submit parses, so the two patterns must
		// stay the same.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sdf.format(new java.util.Date());
		tvTime.setText(date);

		tvTime.setOnClickListener(this);
		// Runs last, after every view lookup, so the time dialog is ready before the first tap on
		// the time field.
		initTimeDialog();
	}

	/**
	 * Both handlers are created when the activity object is constructed, before onCreate runs.
	 */
	private Handler dialogHandler = new OutsideCustomerInfoLoadingHandler(this);

	Handler messageHandler = new OutsideCustomerInfoResultHandler(this);

	/**
	 * Checks only the length: "12345678901" passes, and so would any 11 characters.
	 */
	public boolean checkPhone(String phone) {
		if (phone.length() != 11) {
			return false;
		} else {
			return true;
		}
	}

	public void intiDialogComfirm() {
		dialogComfirm = new CusDialog.Builder(this)
				.setMessage("已经提交预约申请，请等待系统审核")
				.setPositiveButton("确定",
						getResources().getColor(R.color.common_topic_bg),
						new OutsideCustomerInfoDialogListener(this)).create();
	}

	/**
	 * One listener serves the form views and the views inside the gender dialog, so the case is
	 * chosen by view id.
	 */
	@SuppressLint("CutPasteId")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			String strName = etName.getText().toString();
			String strPhone = etPhone.getText().toString();
			String strCompany = etCompany.getText().toString();
			String strTime = tvTime.getText().toString();

			// The time is checked first. A parse failure logs the stack trace and returns with no
			// message. A time at or before now shows a toast: with now at 10:00:00, choosing
			// 10:00:00 is rejected.
			long bjTime;
			try {
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date date = dateFormat.parse(strTime);
				bjTime = date.getTime();
				if (System.currentTimeMillis() >= bjTime) {
					Toast.makeText(this, "抱歉，不能预约过去的时间，请重新选择日期", Toast.LENGTH_LONG).show();
					return;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}
			// Name, phone and company are checked in that order, and only the first failure is
			// shown.
			if (strName == null || strName.equals("")) {
				Toast.makeText(this, "姓名不可为空", Toast.LENGTH_SHORT).show();
			} else if (!checkPhone(strPhone)) {
				Toast.makeText(this, "手机号格式错误", Toast.LENGTH_SHORT).show();
			} else if (strCompany == null || strCompany.equals("")) {
				Toast.makeText(this, "请输入公司名字", Toast.LENGTH_SHORT).show();
			} else {
				PersonalInfo pInfo = new PersonalInfo();
				pInfo.setName(strName);
				if (gender.equals("男")) {
					sexCode = "m";
				} else {
					sexCode = "f";
				}
				pInfo.setSex(sexCode);
				pInfo.setCompany(strCompany);
				pInfo.setPhone(strPhone);
				pInfo.setTime(strTime);
				// The loading dialog is shown and the listener is set on DataGetter before the
				// request goes out.
				showLoadingDialog(getString(R.string.getloadingdata));
				DataGetter.setListener(new OutsideCustomerInfoDataListener(this));
				// The time text is converted with DateFormatUtil.parsNowTime before it is sent.
				DataGetter.orderoutboundOrder(this,
						(String) companyInfo.get("companyid"), pInfo.getName(),
						sexCode, pInfo.getCompany(), pInfo.getPhone(),
						DateFormatUtil.parsNowTime(pInfo.getTime()));
			}
			break;
		// A new gender dialog is built on every tap, and its two rows and its cancel button are
		// wired back to this onClick.
		case R.id.gender:
			String strGender = tvGender.getText().toString();
			genderDialog = new Dialog(this, R.style.time_dialog);
			View genderView = LayoutInflater.from(this).inflate(
					R.layout.select_gender, null);
			RelativeLayout relativeLayout1 = (RelativeLayout) genderView
					.findViewById(R.id.female);
			RelativeLayout relativeLayout2 = (RelativeLayout) genderView
					.findViewById(R.id.male);
			tvCancel = (TextView) genderView.findViewById(R.id.cancel);
			ivMale = (ImageView) genderView.findViewById(R.id.male_img);
			ivFemale = (ImageView) genderView.findViewById(R.id.female_img);
			if (strGender == "男") {
				ivMale.setVisibility(View.VISIBLE);
				ivFemale.setVisibility(View.GONE);
			} else if (strGender == "女") {
				ivMale.setVisibility(View.GONE);
				ivFemale.setVisibility(View.VISIBLE);
			}
			relativeLayout1.setOnClickListener(this);
			relativeLayout2.setOnClickListener(this);
			tvCancel.setOnClickListener(this);
			WindowManager.LayoutParams wmlp = genderDialog.getWindow()
					.getAttributes();
			wmlp.gravity = Gravity.BOTTOM | Gravity.CENTER;
			Window window = genderDialog.getWindow();
			window.setAttributes(wmlp);
			genderDialog.setCanceledOnTouchOutside(true);
			genderDialog.setContentView(genderView);
			genderDialog.setCancelable(true);
			window.setWindowAnimations(R.style.PopupAnimation);
			genderDialog.show();
			break;
		// Picking a gender updates the static field, the check marks and the label. The dialog
		// stays open until cancel is tapped.
		case R.id.male:
			gender = "男";
			ivMale.setVisibility(View.VISIBLE);
			ivFemale.setVisibility(View.GONE);
			tvGender.setText(gender);
			break;
		case R.id.female:
			gender = "女";
			ivMale.setVisibility(View.GONE);
			ivFemale.setVisibility(View.VISIBLE);
			tvGender.setText(gender);
			break;
		case R.id.cancel:
			genderDialog.dismiss();
			break;
		// Shows the time dialog that initTimeDialog prepared in onCreate.
		case R.id.time:
			timeDialog.show();
			break;
		}

	}
}
