/*
 * Shows one person's attendance exceptions in four tabs (late, leaving early, not signed in, not
 * signed off), whose lists arrive as Intent extras. intiView wires the tabs and calls
 * giveItemAddData. Both that first load and later tab clicks go through setListViewData, which
 * copies one list into displayList, the single list the adapter shows, and restyles the tabs. A
 * bottom-anchored wheel dialog picks a date, and queryWeekRecords asks DataGetter for that date's
 * week. Loading-dialog show and dismiss requests are posted through dialogHandler.
 */
package com.torritix.entranceguard_sh.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.adapter.NumericWheelAdapter;
import com.torritix.entranceguard_sh.adapter.PersonaAttendanceAdapter;
import com.torritix.entranceguard_sh.base.BaseActivity;
import com.torritix.entranceguard_sh.constant.DataGetter;
import com.torritix.entranceguard_sh.listener.OnWheelChangedListener;
import com.torritix.entranceguard_sh.util.DateFormatUtil;
import com.torritix.entranceguard_sh.view.WheelView;

import org.json.JSONArray;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PersonaAttendanceActivity extends BaseActivity implements
		OnClickListener {

	TextView tabLate;
	TextView tabLeaveEarly;
	TextView tabNoSign;
	TextView tabSignOff;
	TextView statusText;
	TextView signOffHint;

	LinearLayout listLayout = null;
	/**
	 * Index of the shown tab: 0 late, 1 leave early, 2 no sign, 3 sign off; -1 until the Intent
	 * extra or a tab click sets it.
	 */
	int selectedType = -1;
	ListView attendanceList;
	/**
	 * The adapter is given this same instance, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	ArrayList displayList;
	PersonaAttendanceAdapter attendanceAdapter;

	List lateList;
	List leaveEarlyList;
	List noSignList;
	List signOffList;

	WheelView wheelYear;
	WheelView wheelMonth;
	WheelView wheelDay;
	Dialog timeDialog;

	/**
	 * Years offered by the year wheel. The wheel's item index is used as an index into this array,
	 * and the wheel range in onCreate runs from the first to the last entry, so the entries must
	 * stay consecutive.
	 */
	public int[] year = new int[] { 2012, 2013, 2014, 2015, 2016, 2017, 2018,
			2019, 2020 };

	ProgressDialog loadingDialog;
	TextView tvMsg;
	View contentView;

	ArrayList listAttendance;

	/**
	 * Dismissing the loading dialog, including by back press since it is cancelable, calls
	 * DataGetter.interrupt to drop the pending request.
	 */
	private void initLoadingDialog() {
		contentView = LayoutInflater.from(this).inflate(
				R.layout.common_progressbar, null);
		LinearLayout layoutBox = (LinearLayout) contentView
				.findViewById(R.id.common_pb_box);
		tvMsg = (TextView) contentView.findViewById(R.id.common_pb_msg);
		ImageView progress = (ImageView) contentView
				.findViewById(R.id.common_pb_img);
		// Only the message text stays visible; the image and its box are hidden.
		progress.setVisibility(View.GONE);
		layoutBox.setVisibility(View.GONE);
		tvMsg.setText("请稍后");
		loadingDialog = new ProgressDialog(this, R.style.loading_dialog);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnDismissListener(new AttendanceDismissListener(this));
	}

	final void dismissLoadingDialog() {
		// Posted as what 1 instead of dismissing directly. The handler was built with the activity
		// on the main thread, so the dismissal runs there whichever thread calls this.
		dialogHandler.sendEmptyMessage(1);
	}

	// ------------dialog----------------

	private void showLoadingMessage(String msg) {
		// Sent as what 0 with the text in obj, so the dialog is shown and updated on the main
		// thread whoever calls this.
		dialogHandler.sendMessage(Message.obtain(dialogHandler, 0, msg));
	}

	protected void queryWeekRecords(String date) {

		showLoadingMessage(getString(R.string.report_loss_query_warn));

		// Reused across queries: created on the first call and emptied on later ones.
		if (listAttendance == null) {
			listAttendance = new ArrayList();
		} else {
			listAttendance.clear();
		}

		// The listener is set before the request goes out, so the reply reaches dialogHandler: no
		// records as what 3, records as what 4.
		DataGetter.setListener(new AttendanceListListener(this));

		SimpleDateFormat sdf = null;
		Date d1 = null;
		try {
			// SimpleDateFormat is lenient by default, so a day the wheels allow but the month
			// lacks, such as 20150231, rolls into the next month instead of throwing.
			sdf = new SimpleDateFormat("yyyyMMdd");
			d1 = sdf.parse(date);
			Calendar cal1 = Calendar.getInstance();
			cal1.setTime(d1);
			// 回到所在周的第一天
			cal1.add(Calendar.DATE, cal1.get(Calendar.DAY_OF_WEEK) * -1 + 1);
			String dateBegin = sdf.format(cal1.getTime());
			cal1.add(Calendar.DATE, 6);
			String dateEnd = sdf.format(cal1.getTime());

			DataGetter.AttendancegetPersonalRecord(this, "*", dateBegin,
					dateEnd, "0", "10");
		} catch (ParseException e) {
			// A parse failure only prints the trace: no request is sent, and the loading message
			// queued above is not dismissed here.
			e.printStackTrace();
		}
	}

	/**
	 * what 0 shows the message in obj, 1 dismisses, 2 reports a Bluetooth error, 3 and 4 redraw
	 * the list.
	 */
	Handler dialogHandler = new AttendanceHandler2(this);

	// ------------dialog----------------------

	public void giveItemAddData() {
		Intent it = getIntent();
		// attendanceNumber picks the first tab by index, as setListViewData's dateType does; the
		// Intent must carry extras, since getExtras is used directly.
		selectedType = it.getExtras().getInt("attendanceNumber");

		// The list for any tab that gets shown must be present, because setListViewData calls
		// addAll on it.
		lateList = (List) it.getSerializableExtra("list_late");
		leaveEarlyList = (List) it.getSerializableExtra("list_leave_early");
		noSignList = (List) it.getSerializableExtra("list_no_sign");
		signOffList = (List) it.getSerializableExtra("list_sign_off");
		// A tabType of -1 matches no view id, so only selectedType picks the tab.
		setListViewData(-1, selectedType);
	}

	public void intiView() {
		LinearLayout divide = (LinearLayout) findViewById(R.id.divide_attendance);
		tabLate = (TextView) divide.findViewById(R.id.tab_late);
		tabLeaveEarly = (TextView) divide.findViewById(R.id.tab_leave_early);
		tabNoSign = (TextView) divide.findViewById(R.id.tab_no_sign);
		tabSignOff = (TextView) divide.findViewById(R.id.tab_sign_off);

		// 添加点击响应
		tabLate.setOnClickListener(this);
		tabLeaveEarly.setOnClickListener(this);
		tabNoSign.setOnClickListener(this);
		tabSignOff.setOnClickListener(this);

		statusText = (TextView) findViewById(R.id.tv_status_text);
		signOffHint = (TextView) findViewById(R.id.tv_hint);
		listLayout = (LinearLayout) findViewById(R.id.attendance_list_layout);

		attendanceList = (ListView) findViewById(R.id.attendance_list);
		displayList = new ArrayList();
		attendanceAdapter = new PersonaAttendanceAdapter(
				PersonaAttendanceActivity.this, displayList);

		attendanceList.setAdapter(attendanceAdapter);
		// displayList and the adapter are set up above first, because giveItemAddData fills and
		// redraws them.
		giveItemAddData();
	}

	public void onClick(View v) {
		// Each tab stores its index in selectedType and passes its own view id, with -1 for
		// dateType.
		switch (v.getId()) {
		case R.id.tab_late:

			selectedType = 0;
			setListViewData(R.id.tab_late, -1);
			break;
		case R.id.tab_leave_early:
			selectedType = 1;
			setListViewData(R.id.tab_leave_early, -1);
			break;
		case R.id.tab_no_sign:
			selectedType = 2;
			setListViewData(R.id.tab_no_sign, -1);
			break;
		case R.id.tab_sign_off:
			selectedType = 3;
			setListViewData(R.id.tab_sign_off, -1);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attendance);
		setTitle("个人考勤");

		LayoutInflater calendar = LayoutInflater.from(this);
		// The picker layout is inflated without a parent and later becomes timeDialog's content.
		View startEndDateView = calendar.inflate(R.layout.wheel_time_picker,
				null);

		wheelYear = (WheelView) startEndDateView.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapterY = new NumericWheelAdapter(
				year[0], year[year.length - 1]);
		wheelYear.setAdapter(numericWheelAdapterY);

		wheelMonth = (WheelView) startEndDateView.findViewById(R.id.month);
		// The day wheel offers 1 to 31 whatever the month.
		NumericWheelAdapter numericWheelAdapterM = new NumericWheelAdapter(1,
				12);
		wheelMonth.setAdapter(numericWheelAdapterM);

		wheelDay = (WheelView) startEndDateView.findViewById(R.id.day);
		NumericWheelAdapter numericWheelAdapterD = new NumericWheelAdapter(1,
				31);
		wheelDay.setAdapter(numericWheelAdapterD);

		Calendar now = Calendar.getInstance();

		int month = now.get(Calendar.MONTH);
		int day = now.get(Calendar.DAY_OF_MONTH);

		// The year item is the index of the current year in year, or 3 (2015) when year lacks it.
		// The month item is 0-based like Calendar.MONTH, and the day item is the day minus 1.
		wheelYear.setCurrentItem(DateFormatUtil.currentYearItem(year, 3));
		wheelMonth.setCurrentItem(month);
		wheelDay.setCurrentItem(day - 1);

		wheelMonth.addChangingListener(new MonthChangedListener(this));

		timeDialog = new Dialog(this, R.style.dialog);
		TextView dialogCancel = (TextView) startEndDateView
				.findViewById(R.id.done);
		dialogCancel.setOnClickListener(new TimeCancelListener2(this));
		TextView dialogDone = (TextView) startEndDateView.findViewById(R.id.cancel);
		dialogDone.setOnClickListener(new TimeConfirmListener2(this));

		timeDialog.setContentView(startEndDateView);
		timeDialog.setCancelable(true);
		timeDialog.setCanceledOnTouchOutside(true);

		Window window = timeDialog.getWindow();

		WindowManager.LayoutParams lp = window.getAttributes();
		// Full screen width and bottom gravity make the picker open as a sheet along the bottom
		// edge.
		lp.width = (int) getWindowManager().getDefaultDisplay().getWidth();

		lp.gravity = Gravity.BOTTOM;

		DisplayMetrics d = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(d);
		// The changed width and gravity take effect only once written back to the window.
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.mystyle); // 添加动画

		// The title bar's right-hand control gets the calendar drawable and TimeShowListener2 as
		// its click handler.
		setRightBackground(this.getResources().getDrawable(
				R.drawable.date_choose_cover), new TimeShowListener2(this));

		setOnClickBack(new AttendanceBackListener(this));

		// intiView can run before initLoadingDialog, because the first list load touches only the
		// list and tabs, not the loading dialog.
		intiView();
		initLoadingDialog();
	}

	/**
	 * Builds yyyyMMdd from the wheels and queries that date's week; year item 3, month item 2 and
	 * day item 9 give 20150310. The picker is dismissed before the query shows its loading
	 * message.
	 */
	class Dialog_Done implements OnClickListener {

		@Override
		public void onClick(View arg0) {

			
			StringBuilder sb = new StringBuilder();
			sb.append(year[wheelYear.getCurrentItem()])
					.append((wheelMonth.getCurrentItem() + 1) < 10 ? "0"
							+ (wheelMonth.getCurrentItem() + 1) : (wheelMonth
							.getCurrentItem() + 1))
					.append((wheelDay.getCurrentItem() + 1) < 10 ? "0"
							+ (wheelDay.getCurrentItem() + 1) : (wheelDay
							.getCurrentItem() + 1));

			timeDialog.dismiss();
			String date = sb.toString();
			queryWeekRecords(date);
		}
	}

	/**
	 * Closes the picker without querying.
	 */
	class Dialog_Cancel implements OnClickListener {

		@Override
		public void onClick(View arg0) {

			timeDialog.dismiss();
		}
	}

	/**
	 * Selects a tab either by view id (tabType) or by index 0 to 3 (dateType), with -1 for the one
	 * not used; branches are tried in the order late, leave early, no sign, sign off. If neither
	 * argument matches, displayList is left empty and the tab styling is untouched.
	 */
	public void setListViewData(int tabType, int dateType) {

		displayList.clear();
		listLayout.setVisibility(View.VISIBLE);

		if (tabType == R.id.tab_late || dateType == 0) {
			displayList.addAll(lateList);
			tabLate.setTextColor(getResources().getColor(R.color.tab_text_style));
			tabLeaveEarly.setTextColor(getResources().getColor(
					R.color.tab_normal_text));
			tabNoSign.setTextColor(getResources().getColor(
					R.color.tab_normal_text));
			tabSignOff.setTextColor(getResources().getColor(
					R.color.tab_normal_text));

			tabLate.setBackground(getResources().getDrawable(
					R.drawable.tab_late_clicked_bg));
			tabLeaveEarly.setBackground(getResources().getDrawable(
					R.drawable.tab_normal_bg));
			tabNoSign.setBackground(getResources().getDrawable(
					R.drawable.tab_normal_bg));
			// Late and sign-off have their own normal and clicked backgrounds, while the middle
			// two tabs share tab_normal_bg and tab_normal_clicked_bg.
			tabSignOff.setBackground(getResources().getDrawable(
					R.drawable.tab_sign_off_normal_bg));

			signOffHint.setVisibility(View.GONE);
			statusText.setText("迟到");
		} else if (tabType == R.id.tab_leave_early || dateType == 1) {
			displayList.addAll(leaveEarlyList);
			tabLate.setTextColor(getResources().getColor(R.color.tab_normal_text));
			tabLeaveEarly.setTextColor(getResources().getColor(
					R.color.tab_text_style));
			tabNoSign.setTextColor(getResources().getColor(
					R.color.tab_normal_text));
			tabSignOff.setTextColor(getResources().getColor(
					R.color.tab_normal_text));

			tabLate.setBackground(getResources().getDrawable(
					R.drawable.tab_late_normal_bg));
			tabLeaveEarly.setBackground(getResources().getDrawable(
					R.drawable.tab_normal_clicked_bg));
			tabNoSign.setBackground(getResources().getDrawable(
					R.drawable.tab_normal_bg));
			tabSignOff.setBackground(getResources().getDrawable(
					R.drawable.tab_sign_off_normal_bg));

			signOffHint.setVisibility(View.GONE);
			statusText.setText("早退");
		} else if (tabType == R.id.tab_no_sign || dateType == 2) {
			displayList.addAll(noSignList);
			tabLate.setTextColor(getResources().getColor(R.color.tab_normal_text));
			tabLeaveEarly.setTextColor(getResources().getColor(
					R.color.tab_normal_text));
			tabNoSign.setTextColor(getResources().getColor(
					R.color.tab_text_style));
			tabSignOff.setTextColor(getResources().getColor(
					R.color.tab_normal_text));

			tabLate.setBackground(getResources().getDrawable(
					R.drawable.tab_late_normal_bg));
			tabLeaveEarly.setBackground(getResources().getDrawable(
					R.drawable.tab_normal_bg));
			tabNoSign.setBackground(getResources().getDrawable(
					R.drawable.tab_normal_clicked_bg));
			tabSignOff.setBackground(getResources().getDrawable(
					R.drawable.tab_sign_off_normal_bg));

			// The sign-off hint is visible only on the no-sign and sign-off tabs.
			signOffHint.setVisibility(View.VISIBLE);
			statusText.setText("未签到");
		} else if (tabType == R.id.tab_sign_off || dateType == 3) {
			displayList.addAll(signOffList);
			tabLate.setTextColor(getResources().getColor(R.color.tab_normal_text));
			tabLeaveEarly.setTextColor(getResources().getColor(
					R.color.tab_normal_text));
			tabNoSign.setTextColor(getResources().getColor(
					R.color.tab_normal_text));
			tabSignOff.setTextColor(getResources().getColor(
					R.color.tab_text_style));

			tabLate.setBackground(getResources().getDrawable(
					R.drawable.tab_late_normal_bg));
			tabLeaveEarly.setBackground(getResources().getDrawable(
					R.drawable.tab_normal_bg));
			tabNoSign.setBackground(getResources().getDrawable(
					R.drawable.tab_normal_bg));
			tabSignOff.setBackground(getResources().getDrawable(
					R.drawable.tab_sign_off_clicked_bg));

			signOffHint.setVisibility(View.VISIBLE);
			statusText.setText("未签退");
		}

		// Notifies even when no branch matched, so the list then shows empty.
		attendanceAdapter.notifyDataSetChanged();
	}
}
