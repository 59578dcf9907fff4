/*
 * Collects and submits an internal booking for the department passed in through the intent.
 * onCreate reads the target from the "departmentHM" extra, fills the form from staff data read by
 * EntranceGuardFileUtil, sets the time to now and builds a bottom wheel dialog for picking a time.
 * On confirm it checks the network, parses the chosen time and rejects any moment not in the
 * future. Otherwise it sends the booking through DataGetter with an InsideBookDataListener. Show
 * and dismiss requests for loading go as messages 0 and 1 to dialogHandler.
 */
package com.torritix.entranceguard_sh.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.torritix.entranceguard_sh.util.NetWorkUtil;
import com.torritix.entranceguard_sh.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class InsideInfoActivity extends BaseActivity implements View.OnClickListener {

	TextView sexView, timeView;
	TextView confirmButton;
	EditText nameEdit, phoneEdit, departEdit;
	CusDialog dialogComfirm;
	View contentView;
	ProgressDialog loadingDialog;
	Dialog timeDialog;
	TextView tvMsg;
	WheelView wheelYear, wheelMonth, wheelDay;
	WheelView wheel_hour,wheel_minute;
	HashMap departmentInfo = null;
	
	/**
	 * These fields are static and package-private, so they are shared by all instances and
	 * readable by other classes in the package. Each onCreate overwrites them.
	 */
	static String toDepartId;
	static String bookTime;
	static String staffName;   //员工姓名
	static String staffSex;    //员工性别
	static String staffDepartId; //员工部门ID
	static String staffTel;     //员工电话
	static String departName;   //员工部门名
	static String sexText;     //性别中文

	private Handler dialogHandler = new InsideInfoHandler(this);
    Handler orderHandler = new InsideBookResultHandler(this);
	/**
	 * Needs timeView to be found already, since it sets timeView's click listener at the end;
	 * onCreate calls it last.
	 */
	private void initTimeDialog() {
		final Calendar calendar = Calendar.getInstance();
		final int year = calendar.get(Calendar.YEAR);
		final int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		final int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		View timepickerview= LayoutInflater.from(this).inflate(R.layout.timepicker, null);

		wheelYear = (WheelView) timepickerview.findViewById(R.id.wheel_year);
		// Covers eleven years, from this year to ten years on, so index 0 is the current year.
		// That base year is also handed to TimeConfirmListener.
		NumericWheelAdapter yearWheelAdapter = new NumericWheelAdapter(year, year+ 10);
		wheelYear.setAdapter(yearWheelAdapter);// 设置"年"的显示数据
		wheelYear.setCyclic(true);// 可循环滚动

		wheelMonth = (WheelView) timepickerview.findViewById(R.id.wheel_month);
		NumericWheelAdapter monthWheelAdapter = new NumericWheelAdapter(1, 12,"%02d");
		wheelMonth.setAdapter(monthWheelAdapter);// 设置"月"的显示数据
		wheelMonth.setCyclic(true);// 可循环滚动

		wheelDay = (WheelView) timepickerview.findViewById(R.id.wheel_day);
		NumericWheelAdapter dayWheelAdapter = new NumericWheelAdapter(1, 31,"%02d");// 设置"日"的显示数据
		wheelDay.setAdapter(dayWheelAdapter);
		wheelDay.setCyclic(true);// 可循环滚动
		
	    wheel_hour=(WheelView)timepickerview.findViewById(R.id.wheel_hour);
		wheel_hour.setAdapter(new NumericWheelAdapter(0,23,"%02d"));
		wheel_hour.setCyclic(true);// 可循环滚动
		
		wheel_minute = (WheelView)timepickerview.findViewById(R.id.wheel_minute);
		wheel_minute.setAdapter(new NumericWheelAdapter(0,59,"%02d"));
		wheel_minute.setCyclic(true);// 可循环滚动

		wheelYear.setCurrentItem(0);
		// Calendar.MONTH counts from 0, which matches the index into the 1-12 wheel: in March
		// MONTH is 2, and index 2 shows "03". Day of month counts from 1, so it needs day - 1.
		wheelMonth.setCurrentItem(month);
		wheelDay.setCurrentItem(day - 1);
		// The hour and minute wheels start at 0, so these values are used as indices unchanged.
		wheel_hour.setCurrentItem(hour);
		wheel_minute.setCurrentItem(minute);

		// Only the month wheel gets a changing listener.
		wheelMonth.addChangingListener(new DayWheelChangedListener(this));// 监听月份的改变

		timeDialog = new Dialog(this,R.style.Theme_time_dialog);

		TextView tv_done=(android.widget.TextView) timepickerview.findViewById(R.id.tv_done);
		tv_done.setOnClickListener(new TimeConfirmListener(this, year));

		TextView tv_cancel = (TextView) timepickerview.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new TimeCancelListener(this));
		
		timeDialog.setContentView(timepickerview);
		timeDialog.setCancelable(true);
		timeDialog.setCanceledOnTouchOutside(true);
		Window window = timeDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The window spans the full display width, sits at the bottom and uses
		// timedialog_animstyle.
		lp.width = (int) getWindowManager().getDefaultDisplay().getWidth();// 宽度占满屏
		lp.gravity = Gravity.BOTTOM;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.timedialog_animstyle);// 添加动画

		timeView.setOnClickListener(new TimeShowListener(this));
	}
	
	private void showDialogMessage(String message) {
		dialogHandler.sendMessage(Message.obtain(dialogHandler, 0, message));
	}
	/**
	 * Only the message text stays visible. Back cancels the dialog but a touch outside does not,
	 * and InsideInfoDismissListener runs on each dismissal.
	 */
	@SuppressLint("InflateParams")
	private void initLoadingDialog() {
		contentView = LayoutInflater.from(this).inflate(R.layout.custom_progress_dialog, null);
		LinearLayout llCircle = (LinearLayout)contentView.findViewById(R.id.ll_circle);
		tvMsg = (TextView)contentView.findViewById(R.id.tv_msg);
		ImageView loadingImage = (ImageView)contentView.findViewById(R.id.pbProgressImage);
		loadingImage.setVisibility(View.GONE);
		llCircle.setVisibility(View.GONE);
		tvMsg.setText("请稍后");		
		loadingDialog = new ProgressDialog(this,R.style.Theme_Transparent_dialog);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnDismissListener(new InsideInfoDismissListener(this));
	}

	final void dismissLoading() {
		dialogHandler.sendEmptyMessage(1);
	}
	
	/**
	 * The dialog's only button runs BookConfirmListener.
	 */
	public  void intiDialogComfirm() {
		dialogComfirm = new CusDialog.Builder(this)
				.setMessage("已经提交预约申请，请等待系统审核")
				.setPositiveButton("确定"
						,getResources().getColor(R.color.appmain_color),
						new BookConfirmListener(this))
				.create();		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.comfirm:
			// Without a network a toast is shown and nothing is parsed or sent.
			if(!NetWorkUtil.isAvailableNetWork(this)){
				Toast.makeText(this, getString(R.string.msg_no_network), Toast.LENGTH_LONG).show();
			}else{
			    //预约申请生成
			    bookTime=timeView.getText().toString();
			    Date timeAfter=null;
			    // Same pattern as the text set in onCreate, so that default time parses. It is
			    // then refused below, because it was cut to whole seconds when the screen opened
			    // and nowTime is at least equal to it by the time confirm is tapped.
			    SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			    try{
			    	 timeAfter=format.parse(bookTime);
			    	 long longTime=timeAfter.getTime();
			    	 long nowTime=System.currentTimeMillis();
			    	 // A time equal to now counts as past: 10:00:00 tapped at exactly 10:00:00.000
			    	 // is refused. The break leaves the switch, so no request is sent.
			    	 if(nowTime>=longTime){
			    		 Toast.makeText(this, "抱歉，不能预约过去的时间，请重新选择日期", Toast.LENGTH_LONG).show();
			    		 break;
			    	 }
			}catch(Exception e){
				e.printStackTrace();
				break;
			}
				// Name, sex, phone and department come from the static fields set in onCreate;
				// text typed into the edit fields is not read here.
				PersonalInfo personalInfo = new PersonalInfo();
				personalInfo.setName(staffName);
				personalInfo.setSex(staffSex);
				personalInfo.setDepartment(departName);
				personalInfo.setPhone(staffTel);
				personalInfo.setTime(bookTime);
				personalInfo.setDepartmentID(staffDepartId);
				
			    showDialogMessage(getString(R.string.msg_loading));
			    DataGetter.setListener(new InsideBookDataListener(this));
			    // The target is toDepartId from the intent, and the booking time passes through
			    // DateFormatUtil.parsNowTime before it is sent.
			    DataGetter.orderinternalOrder(InsideInfoActivity.this,toDepartId,staffName,staffSex,personalInfo.getDepartmentID(),personalInfo.getPhone(),DateFormatUtil.parsNowTime(personalInfo.getTime()));
			}
			break;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jmm_alert);
		setTitle("访客信息填写");
		initLoadingDialog();
		setRightIsImageVisible(View.INVISIBLE);
		setOnClickBack(new CloseInsideInfoListener(this));
		// The activity needs this extra as a map holding "todepartid"; toDepartId is read from it
		// on the next lines.
		departmentInfo = (HashMap)this.getIntent().getSerializableExtra("departmentHM");
		String toDepartName = (String)departmentInfo.get("todepartname");
		toDepartId = (String)departmentInfo.get("todepartid");
		confirmButton = (TextView) findViewById(R.id.comfirm);
		confirmButton.setOnClickListener(this);
		sexView = (TextView) findViewById(R.id.sex_lb);
		nameEdit = (EditText) findViewById(R.id.name);
		phoneEdit = (EditText) findViewById(R.id.tel);
		departEdit = (EditText) findViewById(R.id.department);
		timeView = (TextView) findViewById(R.id.leave_time);
		// Read from storage on each onCreate into the static fields that onClick later sends.
		HashMap staffinfo = EntranceGuardFileUtil.readDataFromSDcard(getApplicationContext());
		 staffName = (String)staffinfo.get(EntranceGuardFileUtil.STAFFNAME);
		 staffSex = (String) staffinfo.get(EntranceGuardFileUtil.STAFFSEX);
		 staffTel = (String) staffinfo.get(EntranceGuardFileUtil.STAFFTELNO);
		 departName = (String) staffinfo.get(EntranceGuardFileUtil.DEPARTNAME);
		 staffDepartId = (String) staffinfo.get(EntranceGuardFileUtil.DEPARTID);

		nameEdit.setText(staffName);
		// Only "f" maps to 女; any other value, null included, shows 男.
		sexText = "f".equals(staffSex) ? "女" : "男";
		sexView.setText(sexText);
		phoneEdit.setText(staffTel);
		departEdit.setText(departName);
		String now;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate =  new Date(System.currentTimeMillis());//获取当前时间
		// Formatted to whole seconds with the same pattern that onClick parses.
		now = formatter.format(curDate);
		timeView.setText(now);
        initTimeDialog();

	}

}
