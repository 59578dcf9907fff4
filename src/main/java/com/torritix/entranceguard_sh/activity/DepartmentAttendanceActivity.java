/*
 * Shows each department as a group in an expandable list and, once a group is opened, the
 * attendance of its staff for one Sunday-to-Saturday week. Opening a group collapses every other
 * group, stores the group's departid in departmentId, fixes starttime and finaltime (last week,
 * unless a week was picked in the date dialog) and asks DataGetter for the records.
 * doListChildData folds attendRecords into the opened group's entry of personGroups, one
 * DepartmentPersonInfo per staff name. The adapter then draws a header row followed by one row of
 * status counts per person. Collapsing a group empties its person list, and tapping a person row
 * opens DepartmentPersonAttendActivity.
 */
package com.torritix.entranceguard_sh.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.adapter.NumericWheelAdapter;
import com.torritix.entranceguard_sh.base.BaseActivity;
import com.torritix.entranceguard_sh.constant.DataGetter;
import com.torritix.entranceguard_sh.entity.DepartmentPersonInfo;
import com.torritix.entranceguard_sh.util.DateFormatUtil;
import com.torritix.entranceguard_sh.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/***
 * 部门考勤
 */
public class DepartmentAttendanceActivity extends BaseActivity implements OnChildClickListener, OnGroupCollapseListener, OnGroupExpandListener {

	ExpandableAdapter adapter;
	/**
	 * Department rows: each HashMap is read for "departname" as the group title and "departid" as
	 * the request key, and the list's size is the group count.
	 */
	ArrayList groupList = null;
	/**
	 * Parallel to groupList: entry i is the ArrayList of DepartmentPersonInfo for group i, so it
	 * needs an entry for every group before the adapter reads that group's children.
	 */
	ArrayList personGroups;
	/**
	 * Raw attendance records as HashMaps with at least the "staffname" and "status" strings, which
	 * doListChildData and the adapter read.
	 */
	ArrayList attendRecords = null;
	ExpandableListView listView;
	public static String departmentId;
	/**
	 * Index of the last expanded group, -1 until a group has been opened.
	 */
	public static int onclickGroupID = -1;
	private View contentView;
	private TextView tvMsg;
	ProgressDialog loadingDialog;
	Handler handler = new DepartmentAttendanceDepartmentHandler(this);
	Handler childHandler = new DepartmentAttendanceChildHandler(this);
	/**
	 * 加载提示框
	 */
	private void initLoadingDialog() {
		// Reuses the progress_dialog layout with its bar and top panel hidden, so only the wait
		// message shows; back cancels the dialog, a touch outside does not.
		contentView = LayoutInflater.from(this).inflate(R.layout.progress_dialog, null);
		LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.top_panel);
		tvMsg = (TextView) contentView.findViewById(R.id.progress_message);
		contentView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
		layout.setVisibility(View.GONE);
		tvMsg.setText("请稍后...");
		loadingDialog = new ProgressDialog(this, R.style.dialog);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnDismissListener(new DepartmentAttendanceDismissListener(this));
	}
	
	/**
	 * 请求部门信息
	 */
	public void getDepartmentData() {
		// loadingDialog must already exist, so initLoadingDialog has to run first, as it does in
		// onCreate.
		loadingDialog.show();
		DataGetter.setListener(new DepartmentAttendanceDepartmentListener(this));
		DataGetter.departmentgetDepartmentInfoN(this);
	}

	protected void loadAttendance() {
		/**
		 * 获取考勤记录
		 */
		loadingDialog.show();
		
		// The listener is set before the request call, and the dialog is shown first to cover the
		// wait; the range is the starttime/finaltime pair set by initDefaultDates or selectWeek.
		DataGetter.setListener(new DepartmentAttendanceRecordListener(this));
		DataGetter.AttendancegetDepartRecord(getApplicationContext(), departmentId, "*", starttime, finaltime, "0", "70");
	}
	
	
	// 初始化解析
	public void doListChildData(int groupPosition) {
		Log.i("result", "========groupPosition = " + groupPosition);
		// Sorts each record into the person with the same staffname in the chosen group, adding a
		// person when none matches, so names A, B, A give [A with two records, B with one].
		// Existing entries are kept and appended to; only onGroupCollapse empties the list.
		for (int i = 0; i < attendRecords.size(); i++) {
			HashMap record = (HashMap) attendRecords.get(i);
			String nameStr = (String) record.get("staffname");
			ArrayList list = (ArrayList) personGroups.get(groupPosition);
			if (list.size() > 0) {
				for (int j = 0; j < list.size(); j++) {
					DepartmentPersonInfo personInfo = (DepartmentPersonInfo) list.get(j);
					String personName = personInfo.getNameStr();
					if (nameStr.equals(personName)) {
						List personList = personInfo.getNameList();
						personList.add(record);
						break;
					} else if ((j == list.size() - 1)) {
						DepartmentPersonInfo personInfo_ex = new DepartmentPersonInfo();
						personInfo_ex.setNameStr(nameStr);
						personInfo_ex.getNameList().add(record);
						list.add(personInfo_ex);
						break;
					}
				}
			} else {
				// An empty list gets its first person here, since the inner loop would not run.
				DepartmentPersonInfo personInfo_gi = new DepartmentPersonInfo();
				personInfo_gi.setNameStr(nameStr);
				personInfo_gi.getNameList().add(record);
				list.add(personInfo_gi);
			}
		}
	}

	/**
	 * Group i shows groupList entry i; its children are a header at position 0, then item
	 * childPosition-1 of personGroups entry i.
	 */
	class ExpandableAdapter extends BaseExpandableListAdapter {

		DepartmentAttendanceActivity activity;

		public ExpandableAdapter(DepartmentAttendanceActivity activity) {
			this.activity = activity;
		}

		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			// Position 0 is the header row, inflated fresh each time and given no tag.
			if (childPosition != 0) {
				ChildView childView = null;
				// A recycled header view carries no tag, so getTag returns null and a person row
				// is inflated instead of reusing it.
				if (null != convertView) {
					childView = (ChildView) convertView.getTag();
				}
				if (null == childView) {
					childView = new ChildView(this);
					convertView = LayoutInflater.from(activity).inflate(R.layout.manhours_child_item, null);
					childView.nameView = (TextView) convertView.findViewById(R.id.nameView);
					childView.statusCountView1 = (TextView) convertView.findViewById(R.id.statusCountView1);
					childView.statusCountView2 = (TextView) convertView.findViewById(R.id.statusCountView2);
					childView.statusCountView3 = (TextView) convertView.findViewById(R.id.statusCountView3);
					childView.statusCountView4 = (TextView) convertView.findViewById(R.id.statusCountView4);
					convertView.setTag(childView);
				}
				DepartmentPersonInfo person = (DepartmentPersonInfo) ((ArrayList) activity.personGroups.get(groupPosition)).get(childPosition - 1);
				List personList = person.getNameList();
				int statusCount1 = 0;
				int statusCount2 = 0;
				int statusCount3 = 0;
				int statusCount4 = 0;
				// Tallies the person's records by "status"; only 1 to 4 are counted and other
				// values are skipped. Example: statuses "1", "1", "3" show 2, 0, 1, 0.
				for (int i = 0; i < personList.size(); i++) {
					HashMap personCardMap = (HashMap) personList.get(i);
					int status = Integer.parseInt((String) personCardMap.get("status"));

					switch (status) {
					case 1:
						statusCount1++;
						break;
					case 2:
						statusCount2++;
						break;
					case 3:
						statusCount3++;
						break;
					case 4:
						statusCount4++;
						break;
					default:
						break;
					}
				}
				// A non-zero count is drawn in color_white, a zero in color_999999.
				if (statusCount1 > 0) {
					childView.statusCountView1.setTextColor(activity.getResources().getColor(R.color.color_white));
				} else {
					childView.statusCountView1.setTextColor(activity.getResources().getColor(R.color.color_999999));
				}
				if (statusCount2 > 0) {
					childView.statusCountView2.setTextColor(activity.getResources().getColor(R.color.color_white));
				} else {
					childView.statusCountView2.setTextColor(activity.getResources().getColor(R.color.color_999999));
				}
				if (statusCount3 > 0) {
					childView.statusCountView3.setTextColor(activity.getResources().getColor(R.color.color_white));
				} else {
					childView.statusCountView3.setTextColor(activity.getResources().getColor(R.color.color_999999));
				}
				if (statusCount4 > 0) {
					childView.statusCountView4.setTextColor(activity.getResources().getColor(R.color.color_white));
				} else {
					childView.statusCountView4.setTextColor(activity.getResources().getColor(R.color.color_999999));
				}

				childView.nameView.setText(person.getNameStr());
				childView.statusCountView1.setText(statusCount1 + "");
				childView.statusCountView2.setText(statusCount2 + "");
				childView.statusCountView3.setText(statusCount3 + "");
				childView.statusCountView4.setText(statusCount4 + "");
				return convertView;
			} else {
				convertView = LayoutInflater.from(activity).inflate(R.layout.schedule_item_child, null);
				return convertView;
			}
		}

		public int getChildrenCount(int groupPosition) {
			// One extra child for the header when the group has people and none when it is empty,
			// so 3 people give 4 children and an empty group shows no header.
			return ((ArrayList) activity.personGroups.get(groupPosition)).size() > 0 ? ((ArrayList) activity.personGroups.get(groupPosition)).size() + 1 : ((ArrayList) activity.personGroups.get(groupPosition)).size();
		}

		public Object getGroup(int groupPosition) {
			return ((HashMap) activity.groupList.get(groupPosition)).get("departname");
		}

		public int getGroupCount() {
			return activity.groupList.size();
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// Inflated anew on every call; the indicator shows the close image while the group is
			// expanded.
			convertView = LayoutInflater.from(activity).inflate(R.layout.manhours_group_item, null);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.manhours_indicator);
			TextView groupName = (TextView) convertView.findViewById(R.id.departmentNameView);
			groupName.setText(getGroup(groupPosition).toString());

			if (isExpanded) {
				imageView.setImageResource(R.drawable.schedule_indicator_close);
			} else {
				imageView.setImageResource(R.drawable.schedule_indicator_open);
			}

			return convertView;
		}

		public boolean hasStableIds() {
			return true;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Holder kept in a person row's tag so the row is rebound without new findViewById calls.
		 */
		class ChildView {
			final ExpandableAdapter adapter;
			TextView nameView;
			TextView statusCountView1;
			TextView statusCountView2;
			TextView statusCountView3;
			TextView statusCountView4;

			public ChildView(ExpandableAdapter adapter) {
				super();
				this.adapter = adapter;
			}
		}
	}
	
	// 选择某周
	@SuppressLint("SimpleDateFormat") final void selectWeek(String referenceDate) {
		// Marks a picked week, so initDefaultDates keeps its range.
		onclickDate = 1;
		// Parse errors are swallowed, which leaves starttime and finaltime unchanged while
		// onclickDate is already 1.
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			Date d = format.parse(referenceDate);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(d);
			// 周日
			int dayOfWeekSunday = calendar.get(Calendar.DAY_OF_WEEK) * -1 + 1;
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so adding 1 minus it steps
			// back to that week's Sunday. Example: a Wednesday is 4, giving -3, three days back to
			// Sunday, and six days on from there finaltime is Saturday.
			calendar.add(Calendar.DATE, dayOfWeekSunday);
			starttime = format.format(calendar.getTime());
			// 周六
			calendar.add(Calendar.DATE, 6);
			finaltime = format.format(calendar.getTime());
			// Collapsing clears each group's person list through onGroupCollapse, so the next
			// expand rebuilds it for the new range.
			for (int i = 0; i < listView.getCount(); i++) {
				listView.collapseGroup(i);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 默认选择上周七天
	 */
	private void initDefaultDates() {
		try {
			// The default range is computed only while no week has been picked; in either case
			// loadAttendance runs.
			if (onclickDate == 0) {
				/**
				 * 时间获取
				 */
				Calendar displayTime = Calendar.getInstance();
				// 今天到周六
				displayTime.add(Calendar.DATE, displayTime.get(Calendar.DAY_OF_WEEK) * -1);
				// Subtracting DAY_OF_WEEK from today lands on the previous Saturday. On a
				// Wednesday, 4, it goes back four days; on a Saturday, 7, it goes back a full
				// week, so the current week is never chosen.
				SimpleDateFormat format_final = new SimpleDateFormat("yyyyMMdd");
				finaltime = format_final.format(displayTime.getTime());
				// starttime is six days before finaltime, the Sunday that starts that week.
				displayTime.add(Calendar.DATE, -6);
				starttime = format_final.format(displayTime.getTime());
			}
			loadAttendance();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 0 until selectWeek runs, then 1, so later expands keep the picked week.
	 */
	private int onclickDate = 0;
	Dialog timeDialog;
	// 选择日期
	WheelView wheelYear;
	WheelView wheelMonth;
	WheelView wheelDay;
	
	public String starttime;
	public String finaltime;
	/**
	 * The year wheel spans from the first to the last element.
	 */
	public int[] year = { 2012, 2013, 2014, 2015, 2016, 2017, 2018, 2019, 2020 };

	public void intiDate() {
		View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
		wheelYear = (WheelView) timepickerview.findViewById(R.id.year);
		wheelYear.setAdapter(new NumericWheelAdapter(year[0], year[year.length - 1]));// 设置"年"的显示数据
		wheelMonth = (WheelView) timepickerview.findViewById(R.id.month);
		wheelMonth.setAdapter(new NumericWheelAdapter(1, 12));// 设置"月"的显示数据
		wheelDay = (WheelView) timepickerview.findViewById(R.id.day);
		wheelDay.setAdapter(new NumericWheelAdapter(1, 31));// 设置"日"的显示数据

		Calendar c = Calendar.getInstance();
		// Despite its name this holds the 0-based month, which is exactly the wheel index for the
		// months 1 to 12; January gives 0.
		int year = c.get(Calendar.MONTH);
		int currentDay = c.get(Calendar.DATE);

		// The year item is the index of the current year in this.year, or 2 (2014) when it lacks it.
		wheelYear.setCurrentItem(DateFormatUtil.currentYearItem(this.year, 2));
		wheelMonth.setCurrentItem(year);
		// The day wheel starts at 1, so the day of the month minus 1 is its index; it always
		// offers 31 days, whatever the month.
		wheelDay.setCurrentItem(currentDay - 1);
		// 添加"月"监听
		wheelMonth.addChangingListener(new DepartmentAttendanceYearMonthChangeListener(this));
		// The dialog is given the full screen width and sits at the bottom.
		timeDialog = new Dialog(this, R.style.customerstylewithanimationbelow);
		// 确定
		TextView confirm = (TextView) timepickerview.findViewById(R.id.confirm);
		confirm.setOnClickListener(new DepartmentAttendanceTimeConfirmListener(this));
		// 取消
		TextView cancel = (TextView) timepickerview.findViewById(R.id.cancel);
		cancel.setOnClickListener(new DepartmentAttendanceTimeCancelListener(this)

		);
		timeDialog.setContentView(timepickerview);
		timeDialog.setCancelable(true);
		timeDialog.setCanceledOnTouchOutside(true);
		Window window = timeDialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = getWindowManager().getDefaultDisplay().getWidth();
		DisplayMetrics d = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸
		layoutParams.gravity = Gravity.BOTTOM;
		window.setAttributes(layoutParams);
		window.setWindowAnimations(R.style.contentOverlay);
		this.setRightBackground(getResources().getDrawable(R.drawable.top_rexiao_icon), new DepartmentAttendanceTimeShowListener(this));	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_department_attendance);
		this.setTitle("部门考勤");
		this.setRightIsImageVisible(0);
		this.setOnClickBack(new DepartmentAttendanceCloseListener(this));
		this.setRightOnclick(new DepartmentAttendanceTimeOpenListener(this));
		// The lists and the loading dialog are created before the adapter and the department
		// request use them; attendRecords is created only after getDepartmentData has issued its
		// request.
		groupList = new ArrayList();
		personGroups = new ArrayList();
		listView = (ExpandableListView) this.findViewById(R.id.department_mgr);
		adapter = new ExpandableAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnGroupExpandListener(this);
		listView.setOnChildClickListener(this);
		listView.setOnGroupCollapseListener(this);
		initLoadingDialog();
		getDepartmentData();
		attendRecords = new ArrayList();
		intiDate();


	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		ArrayList list = (ArrayList) personGroups.get(groupPosition);
		list.clear();
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// Collapsing every other group keeps a single group open and, through onGroupCollapse,
		// empties their person lists.
		int count = adapter.getGroupCount();
		for (int i = 0; i < count; i++) {
			if (groupPosition != i) {
				listView.collapseGroup(i);
			}
		}
		onclickGroupID = groupPosition;
		// departmentId is static, so every instance of this activity shares it.
		this.departmentId = (String) ((HashMap) groupList.get(groupPosition)).get("departid");
		initDefaultDates();

	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Position 0 is the header and does nothing. Other rows map to person childPosition-1,
		// sent with starttime under "DepartmentPersonUtil" and "starttime" inside the
		// "bundlePerson" extra; returning false leaves the click unconsumed.
		if (childPosition != 0) {
			DepartmentPersonInfo person = (DepartmentPersonInfo) ((ArrayList) personGroups.get(groupPosition)).get(childPosition - 1);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("DepartmentPersonUtil", person);
			bundle.putString("starttime", starttime);
			intent.putExtra("bundlePerson", bundle);
			intent.setClass(this, DepartmentPersonAttendActivity.class);
			startActivity(intent);
		}
		return false;
	}
}
