/*
 * Shows a department's attendance exceptions for one week, split into four tabs: late, early
 * leave, not signed in and not signed out. intiView reads the department from the launching
 * intent, binds the list to displayList, computes the default week range and requests records
 * through DataGetter, then shows the late tab. setDataItem sorts the raw records by status into
 * four lists, and setListViewData copies the chosen list into displayList, which the adapter
 * holds. onCreate also builds a bottom dialog of year, month and day wheels and gives the top
 * bar's right date icon its own listener.
 */
package com.torritix.entranceguard_sh.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.adapter.DepartmentDetailsAdapter;
import com.torritix.entranceguard_sh.adapter.NumericWheelAdapter;
import com.torritix.entranceguard_sh.base.BaseActivity;
import com.torritix.entranceguard_sh.constant.DataGetter;
import com.torritix.entranceguard_sh.util.DateFormatUtil;
import com.torritix.entranceguard_sh.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 
 *         部门考勤明细
 * 
 */
public class DepartmentDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 考勤
	 */
	List records = null;
	ListView listView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_department_details);
		// intiView both wires the views and starts the first week's request through
		// setLocalLoadData, so the list and tab views exist before any data can be shown.
		intiView();
		initLoadingDialog();
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_wheel,
				null);
		wheelYear = (WheelView) view.findViewById(R.id.wheel_year);
		// The wheel range runs from the first to the last array entry, so adding a year at either
		// end of the array widens the wheel.
		wheelYear.setAdapter(new NumericWheelAdapter(year[0], year[year.length - 1]));
		wheelMonth = (WheelView) view.findViewById(R.id.wheel_month);
		wheelMonth.setAdapter(new NumericWheelAdapter(1, 12));

		wheelDay = (WheelView) view.findViewById(R.id.wheel_day);
		wheelDay.setAdapter(new NumericWheelAdapter(1, 31));

		Calendar c = Calendar.getInstance();
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DATE);
		// The year item is the index of the current year in year, or 3 (2015) when year lacks it.
		wheelYear.setCurrentItem(DateFormatUtil.currentYearItem(year, 3));
		// Calendar.MONTH is zero-based, which matches the index into the 1..12 wheel: the fourth
		// month gives 3, the item labelled 4.
		wheelMonth.setCurrentItem(month);
		// Calendar.DATE is one-based, so day - 1 is the wheel index; day 31 selects index 30, the
		// last item.
		wheelDay.setCurrentItem(day - 1);
		// Only the month wheel gets a changing listener; the year and day wheels have none
		// attached here.
		wheelMonth.addChangingListener(new DepartmentMonthChangeListener(this));
		timeDialog = new Dialog(this, R.style.dialog);
		TextView confirm = (TextView) view.findViewById(R.id.time_confirm);
		confirm.setOnClickListener(new DepartmentDateConfirmListener(this));
		TextView cancel = (TextView) view.findViewById(R.id.time_cancel);
		cancel.setOnClickListener(new DepartmentTimeCancelListener(this));
		timeDialog.setContentView(view);
		timeDialog.setCancelable(true);
		timeDialog.setCanceledOnTouchOutside(true);
		Window window = timeDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// 设置宽度
		lp.width = this.getWindowManager().getDefaultDisplay().getWidth();
		// Gravity.BOTTOM together with the full display width pins the wheel dialog to the bottom
		// edge; the edited params only take effect once passed back through setAttributes.
		lp.gravity = Gravity.BOTTOM;
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.mystyle);
		// The wheel dialog is built but not shown in onCreate; this top bar button and its
		// listener are the way to it.
		setRightBackground(getResources().getDrawable(R.drawable.all_top_bar_date),
				new DepartmentTimeShowListener(this));

		setOnClickBack(new DepartmentDetailsBackListener(this));

	}
	WheelView wheelYear ;
	WheelView wheelMonth;
	WheelView wheelDay;
	/**
	 * Loading messages go through dialogHandler rather than the dialog directly; code 0 carries
	 * the text in obj, and dismissLoadingDialog uses code 1.
	 */
	private void showDialogMessage(String msg) {
		dialogHandler
				.sendMessage(Message.obtain(dialogHandler, 0, msg));
	}

	/**
	 * Built once in intiView over displayList; it shows new rows only after setListViewData calls
	 * notifyDataSetChanged.
	 */
	DepartmentDetailsAdapter adapter;
	/**
	 * Both dates must be set first; setLocalLoadData and setOnclickDateLoadData assign them just
	 * before calling here. The loading text is posted and the DataGetter listener installed before
	 * the request for this department's records is made.
	 */
	protected void requestData() {
		showDialogMessage(getString(R.string.loading_str));
		DataGetter.setListener(new DepartmentAttendanceDataListener(this));
		DataGetter.AttendancegetDepartRecord(getApplicationContext(),
				departmentId, "*", startDate, endDate, "0", "10");
	}

	/**
	 * One list per status, refilled by setDataItem from records; each row is a HashMap with date,
	 * time and staffname.
	 */
	List lateList;
	List earlyLeaveList;
	List unsignedList;
	List unsignedOutList;
	/**
	 * The adapter keeps this same list reference, so it is cleared and refilled in place;
	 * assigning a new list would leave the adapter showing the old one.
	 */
	List displayList;
	String departmentName;
	/**
	 * Both come from the launching intent's extras in intiView; departmentId is sent with each
	 * request.
	 */
	String departmentId;
	// 上报日期
	String startDate;
	/**
	 * Both are yyyyMMdd strings, written by setLocalLoadData or setOnclickDateLoadData.
	 */
	String endDate;
	View contentView;
	/**
	 * Created in initLoadingDialog, together with contentView and tvMsg from the same inflated
	 * frame layout.
	 */
	ProgressDialog loadingDialog;
	TextView tvMsg;

	/**
	 * The intent must carry extras with departmentName and departmentId, since getExtras() is
	 * dereferenced directly. The status lists are created before setLocalLoadData because that
	 * call starts the request. The late tab is selected last so the screen starts on it; with the
	 * lists still empty, it first shows the no-late-records text.
	 */
	public void intiView() {
		listView = (ListView) findViewById(R.id.list_view);
		LinearLayout llTab = (LinearLayout) findViewById(R.id.ll_tab_department);
		tabLate = (TextView) llTab.findViewById(R.id.tab_item_3);
		tabEarlyLeave = (TextView) llTab.findViewById(R.id.tab_item_4);
		tabUnsigned = (TextView) llTab.findViewById(R.id.tab_item_5);
		tabUnsignedOut = (TextView) llTab.findViewById(R.id.tab_item_6);
		tabLate.setOnClickListener(this);
		tabEarlyLeave.setOnClickListener(this);
		tabUnsigned.setOnClickListener(this);
		tabUnsignedOut.setOnClickListener(this);
		tvStatus = (TextView) findViewById(R.id.tv_status);
		tvUnsignedHint = (TextView) findViewById(R.id.tv_unsigned_hint);
		listLayout = (LinearLayout) findViewById(R.id.ll_list);
		tvEmpty = (TextView) findViewById(R.id.tv_empty);
		Intent intent = getIntent();
		departmentName = intent.getExtras().getString("departmentName");
		departmentId = intent.getExtras().getString("departmentId");
		setTitle(departmentName + "考勤");
		displayList = new ArrayList();
		adapter = new DepartmentDetailsAdapter(this, displayList);
		listView.setAdapter(adapter);

		lateList = new ArrayList();
		earlyLeaveList = new ArrayList();
		unsignedList = new ArrayList();
		unsignedOutList = new ArrayList();
		records = new ArrayList();
		setLocalLoadData();
		selectedTabId = R.id.tab_item_3;
		setListViewData(selectedTabId);
	}

	TextView tabLate;
	TextView tabEarlyLeave;
	TextView tabUnsigned;
	TextView tabUnsignedOut;

	TextView tvStatus;
	TextView tvUnsignedHint;
	/**
	 * Holds -1 until intiView selects tab_item_3; afterwards it holds the last tab passed to
	 * setListViewData.
	 */
	int selectedTabId = -1;
	LinearLayout listLayout;
	TextView tvEmpty;

	@Override
	public void onClick(View v) {
		// Each tab id is passed straight to setListViewData; clicks from any other view are
		// ignored.
		switch (v.getId()) {
		case R.id.tab_item_3:
			setListViewData(R.id.tab_item_3);
			break;
		case R.id.tab_item_4:
			setListViewData(R.id.tab_item_4);
			break;
		case R.id.tab_item_5:
			setListViewData(R.id.tab_item_5);
			break;
		case R.id.tab_item_6:
			setListViewData(R.id.tab_item_6);
			break;
		}
	}
	/**
	 * Consecutive ascending years, used both as the year wheel's numeric range and for the index
	 * lookup in currentYearItem, so wheel index i must show year[0] + i.
	 */
	public int []year={2012,2013,2014,2015,2016,2017,2018,2019,2020
	};
	Dialog timeDialog;
	/**
	 * Rebuilds the four status lists from records; clearing first means each call replaces rather
	 * than appends. Each record must have a non-null status, since equals is called on it.
	 * Statuses "1" and "2" copy the record's time, "3" and "4" store the string "1" as time, and
	 * any other status is dropped: statuses 1, 3, 3 and 5 give one late row, two not-signed-in
	 * rows and nothing for 5. The screen is not refreshed here; setListViewData must follow.
	 */
	public void setDataItem() {
		lateList.clear();
		earlyLeaveList.clear();
		unsignedList.clear();
		unsignedOutList.clear();
		for (int i = 0; i < records.size(); i++) {
			HashMap map = (HashMap) records.get(i);
			String date = (String) map.get("date");
			String status = (String) map.get("status");
			String staffname = (String) map.get("staffname");
			String time = (String) map.get("time");
			if (status.equals("1"))// 迟到
			{
				HashMap item = new HashMap();
				item.put("date", date);
				item.put("time", time);
				item.put("staffname", staffname);
				lateList.add(item);
			} else if (status.equals("2"))// 早退
			{
				HashMap item = new HashMap();
				item.put("date", date);
				item.put("time", time);
				item.put("staffname", staffname);
				earlyLeaveList.add(item);
			} else if (status.equals("3"))// 未签到
			{
				HashMap item = new HashMap();
				item.put("date", date);
				item.put("time", "1");
				item.put("staffname", staffname);
				unsignedList.add(item);
			} else if (status.equals("4"))// 未签退
			{
				HashMap item = new HashMap();
				item.put("date", date);
				item.put("time", "1");
				item.put("staffname", staffname);
				unsignedOutList.add(item);
			}
		}
	}

	/**
	 * Makes the list layout visible first, so a tab that was empty before shows its rows again.
	 * Each branch highlights its own tab text and background, greys the other three and sets the
	 * status heading. When its list is empty, the branch hides the list and shows its own empty
	 * message. The hint view appears only for the two unsigned tabs. An id matching no branch
	 * leaves displayList empty with no tab highlighted, and the adapter is still notified at the
	 * end.
	 */
	public void setListViewData(int selectedTabId) {
		this.selectedTabId = selectedTabId;
		displayList.clear();
		listLayout.setVisibility(View.VISIBLE);
		if (this.selectedTabId == R.id.tab_item_3) {
			displayList.addAll(lateList);
			tabLate.setTextColor(getResources().getColor(
					R.color.main_select_color));
			tabEarlyLeave.setTextColor(getResources().getColor(
					R.color.main_grey_color));
			tabUnsigned.setTextColor(getResources().getColor(
					R.color.main_grey_color));
			tabUnsignedOut.setTextColor(getResources().getColor(
					R.color.main_grey_color));

			tabLate.setBackground(getResources().getDrawable(R.drawable.tab_left_select));
			tabEarlyLeave.setBackground(getResources().getDrawable(R.drawable.tab_center_default));
			tabUnsigned.setBackground(getResources().getDrawable(R.drawable.tab_center_default));
			tabUnsignedOut.setBackground(getResources().getDrawable(R.drawable.tab_right_default));

			tvUnsignedHint.setVisibility(View.GONE);
			tvStatus.setText("迟到");
			if (displayList.size() < 1) {
				listLayout.setVisibility(View.GONE);
				tvEmpty.setVisibility(View.VISIBLE);
				tvEmpty.setText("本周无迟到记录");
			} else {
				tvEmpty.setVisibility(View.GONE);
			}
		} else if (this.selectedTabId == R.id.tab_item_4) {
			displayList.addAll(earlyLeaveList);
			tabLate.setTextColor(getResources().getColor(
					R.color.main_grey_color));
			tabEarlyLeave.setTextColor(getResources().getColor(
					R.color.main_select_color));
			tabUnsigned.setTextColor(getResources().getColor(
					R.color.main_grey_color));
			tabUnsignedOut.setTextColor(getResources().getColor(
					R.color.main_grey_color));

			tabLate.setBackground(getResources().getDrawable(R.drawable.tab_left_default));
			tabEarlyLeave.setBackground(getResources().getDrawable(R.drawable.tab_center_select));
			tabUnsigned.setBackground(getResources().getDrawable(R.drawable.tab_center_default));
			tabUnsignedOut.setBackground(getResources().getDrawable(R.drawable.tab_right_default));

			tvUnsignedHint.setVisibility(View.GONE);
			tvStatus.setText("早退");
			if (displayList.size() < 1) {
				listLayout.setVisibility(View.GONE);
				tvEmpty.setVisibility(View.VISIBLE);
				tvEmpty.setText("本周无早退记录");
			} else {
				tvEmpty.setVisibility(View.GONE);
			}
		} else if (this.selectedTabId == R.id.tab_item_5) {
			displayList.addAll(unsignedList);
			tabLate.setTextColor(getResources().getColor(
					R.color.main_grey_color));
			tabEarlyLeave.setTextColor(getResources().getColor(
					R.color.main_grey_color));
			tabUnsigned.setTextColor(getResources().getColor(
					R.color.main_select_color));
			tabUnsignedOut.setTextColor(getResources().getColor(
					R.color.main_grey_color));

			tabLate.setBackground(getResources().getDrawable(R.drawable.tab_left_default));
			tabEarlyLeave.setBackground(getResources().getDrawable(R.drawable.tab_center_default));
			tabUnsigned.setBackground(getResources().getDrawable(R.drawable.tab_center_select));
			tabUnsignedOut.setBackground(getResources().getDrawable(R.drawable.tab_right_default));

			tvUnsignedHint.setVisibility(View.VISIBLE);
			tvStatus.setText("未签到");
			if (displayList.size() < 1) {
				listLayout.setVisibility(View.GONE);
				tvEmpty.setVisibility(View.VISIBLE);
				tvEmpty.setText("本周未签到记录");
			} else {
				tvEmpty.setVisibility(View.GONE);
			}
		} else if (this.selectedTabId == R.id.tab_item_6) {
			displayList.addAll(unsignedOutList);
			tabLate.setTextColor(getResources().getColor(
					R.color.main_grey_color));
			tabEarlyLeave.setTextColor(getResources().getColor(
					R.color.main_grey_color));
			tabUnsigned.setTextColor(getResources().getColor(
					R.color.main_grey_color));
			tabUnsignedOut.setTextColor(getResources().getColor(
					R.color.main_select_color));

			tabLate.setBackground(getResources().getDrawable(R.drawable.tab_left_default));
			tabEarlyLeave.setBackground(getResources().getDrawable(R.drawable.tab_center_default));
			tabUnsigned.setBackground(getResources().getDrawable(R.drawable.tab_center_default));
			tabUnsignedOut.setBackground(getResources().getDrawable(R.drawable.tab_right_select));

			tvUnsignedHint.setVisibility(View.VISIBLE);
			tvStatus.setText("未签退");
			if (displayList.size() < 1) {
				listLayout.setVisibility(View.GONE);
				tvEmpty.setVisibility(View.VISIBLE);
				tvEmpty.setText("本周未签退记录");
			} else {
				tvEmpty.setVisibility(View.GONE);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/*
	 * 从今天往前滚到上一个星期六，再往后取7天
	 */
	public void setLocalLoadData() {
		try {
			Calendar c = Calendar.getInstance();
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting it lands on the
			// Saturday before the current week: a Wednesday gives 4 and steps back four days.
			// Adding 7 then gives this week's Saturday, so the range covers eight days counting
			// both ends.
			int week = c.get(Calendar.DAY_OF_WEEK);
			c.add(Calendar.DATE, week * (-1));
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd"); 
			startDate = simpleDateFormat.format(c.getTime());
			c.add(Calendar.DATE, 7);
			endDate = simpleDateFormat.format(c.getTime());
			requestData();
		} catch (Exception e) {
			// Failures are only printed to the stack trace; nothing is shown on screen and no
			// retry follows.
			e.printStackTrace();
		}
	}

	/**
	 * Recomputes the week around a picked yyyyMMdd date and reloads it. Subtracting DAY_OF_WEEK
	 * and adding 1 lands on that week's Sunday, and six days later is its Saturday: a picked
	 * Wednesday gives 4 and steps back three days. A string that does not parse throws
	 * ParseException, which is caught and printed before any request is made.
	 */
	public void setOnclickDateLoadData(String date) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			Date curDate = sdf.parse(date);
			Calendar c = Calendar.getInstance();
			c.setTime(curDate);
			int week = c.get(Calendar.DAY_OF_WEEK);
			c.add(Calendar.DATE, week * (-1) + 1);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd"); 
			startDate = simpleDateFormat.format(c.getTime());
			c.add(Calendar.DATE, 6);
			endDate = simpleDateFormat.format(c.getTime());
			requestData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exists from construction, before onCreate, so requestData can post to it during intiView
	 * even though the loading dialog is built only afterwards.
	 */
	Handler dialogHandler = new DepartmentDetailsHandler(this);

	/**
	 * Prepares the loading dialog without showing it. The frame's loading area and divider are
	 * hidden so only tvMsg shows, with a default wait text. The back key can cancel the dialog but
	 * outside touches cannot, and DepartmentDetailsDismissListener is told when it closes.
	 */
	private void initLoadingDialog() {
		contentView = LayoutInflater.from(this).inflate(R.layout.dialog_frame,
				null);
		LinearLayout loadingLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_loading);
		tvMsg = (TextView) contentView.findViewById(R.id.tv_msg);
		ImageView line = (ImageView) contentView.findViewById(R.id.iv_line);
		line.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		tvMsg.setText("请稍后");
		loadingDialog = new ProgressDialog(this, R.style.busy_dialog);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnDismissListener(new DepartmentDetailsDismissListener(this));
	}

	/**
	 * Sends empty message code 1 to dialogHandler; the dialog itself is not touched here.
	 */
	final void dismissLoadingDialog() {
		dialogHandler.sendEmptyMessage(1);
	}

}
