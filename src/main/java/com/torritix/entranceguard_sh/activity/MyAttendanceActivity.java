/*
 * Shows attendance on two ViewPager pages, personal and department. onCreate creates the lists,
 * the loading dialog and the date picker, which sets the default starttime/finaltime. These come
 * before the pages because building the personal page immediately requests records for that range.
 * Each data request sets a new DataGetter listener and then calls DataGetter; setElseData tallies
 * personal records into four status counts, and doListChildData groups department records by staff
 * name inside one expandable group. The department data is requested only when the stored job
 * title is 3 or more, and picking a date moves the range to that week.
 */
package com.torritix.entranceguard_sh.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.adapter.NumericWheelAdapter;
import com.torritix.entranceguard_sh.adapter.PersonaAttendanceAdapter;
import com.torritix.entranceguard_sh.base.BaseFragmentActivity;
import com.torritix.entranceguard_sh.constant.DataGetter;
import com.torritix.entranceguard_sh.entity.DepartmentPersonInfo;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.entranceguard_sh.view.ViewMyattendance;
import com.torritix.entranceguard_sh.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MyAttendanceActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {

	View contentView;
	ProgressDialog loadingDialog;
	TextView tvMsg;

	public String starttime;
	public String finaltime;
	/**
	 * 0 while the personal page is shown and 1 for the department page; set in onPageSelected and
	 * read by onDateSelected.
	 */
	private int curreatState = 0;
	private ViewPager viewpager;
	private TextView tv_left;
	private TextView tv_right;
	private TextView blue_line;
	
	LinearLayout data_ll;	// 个人考勤有记录的容器
	LinearLayout no_date_ll; // 个人考勤无记录的容器
	private TextView time_tx;		// 显示当前考勤时间
	
	/**
	 * Index of the last expanded department group, written by onGroupExpand; being static, it is
	 * shared by every instance in the process.
	 */
	public static int onclickGroupID = -1;
	private int position = 0;
	public static String departmentId;

	/**
	 * Becomes 1 after any date is picked and is not reset in this class; while it is 1,
	 * refreshWeekData keeps the picked week instead of computing the default one. Being static, it
	 * carries over to later instances of this activity in the same process.
	 */
	private static int onclickDate = 0; // 是否点击日期
	
	ArrayList list_departmentaInfo = null;
	ArrayList<HashMap<String, String>> departmentList = null;
	public int cYear=2015;
	
	// 个人考勤信息
	private ViewMyattendance tv_late;
	private ViewMyattendance tv_leave_early;
	private ViewMyattendance tv_no_sign;
	private ViewMyattendance tv_no_sign_off;

	int lateCount=0;
	int leaveEarlyCount=0;
	int noSignCount=0;
	int noSignOffCount=0;
	
	WheelView wheelYear;
	WheelView wheelMonth;
	WheelView wheelDay;
	
	// 组合信息的集合
	ArrayList<ArrayList<DepartmentPersonInfo>> departmentPersonGroups;
	ArrayList listAttendance;// 个人考勤信息集合
	
	List<View> viewlist; // ViewPager中所有view
	private View myView;
	private View departmentView;
	PersonaAttendanceAdapter adapter;
	private ListView listview;
	ExpandableListView expandablelv;
	private LinearLayout no_date_ll2;
	DepartmentExpandableAdapter expandableAdapter;
	private LinearLayout data_ll2;
	
	Dialog timeDialog;
	
	/**
	 * Does not touch the dialog directly: it posts message code 0 carrying the text to
	 * dialogHandler, while dismissLoading posts code 1.
	 */
	private void showLoadingMessage(String str)
	{
		dialogHandler.sendMessage(Message.obtain(dialogHandler,0,str));
	}
	
	/**
	 * Sets starttime to the Sunday and finaltime to the Saturday of the week containing selectDate
	 * (yyyyMMdd). DAY_OF_WEEK counts Sunday as 1, so a Wednesday (4) steps back 3 days and then
	 * forward 6. A parse error is swallowed and leaves the range unchanged, though onclickDate is
	 * already 1.
	 */
	final void onDateSelected(String selectDate)
	{
		onclickDate=1;
		try {
			SimpleDateFormat f1 = new SimpleDateFormat("yyyyMMdd");
			Date d1 = f1.parse(selectDate);
			Calendar c = Calendar.getInstance();
			c.setTime(d1);
			
			int today = c.get(Calendar.DAY_OF_WEEK);
			c.add(Calendar.DAY_OF_MONTH, -(today - 1));
			starttime = f1.format(c.getTime());

			c.add(Calendar.DAY_OF_MONTH, 6);
			finaltime = f1.format(c.getTime());			
			
			// Year and month are read after adding 6 days, so a week spanning two months is
			// labelled with the month of its Saturday.
			int curYear = c.get(Calendar.YEAR);
			int curMonth = c.get(Calendar.MONTH) + 1;
			
			time_tx.setText(curYear + "年" + curMonth + "月考勤记录");
			
			// The personal page reloads at once; on the department page groups are only collapsed,
			// and the new range is used when a group is next expanded through refreshWeekData.
			if (curreatState == 0) {
				getMyAttendanceData();
			} else if(curreatState==1){ // 收起所有组合
				int groupCount=expandablelv.getCount();
				for(int i=0;i<groupCount;i++)
				{
					expandablelv.collapseGroup(i);;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Hides the progress area and one image and sets a fixed text; back can cancel this dialog but
	 * an outside touch cannot, and its dismiss listener is built on this activity.
	 */
	private void initLoadingDialog(){
		contentView = LayoutInflater.from(this).inflate(R.layout.view_loading, null);
		LinearLayout pro_ll = (LinearLayout) contentView.findViewById(R.id.pro_ll);
		tvMsg = (TextView) contentView.findViewById(R.id.tv_msg);
		((ImageView) contentView.findViewById(2131034236)).setVisibility(View.GONE);
		pro_ll.setVisibility(View.GONE);
		tvMsg.setText("请稍后");
		loadingDialog = new ProgressDialog(this, R.style.dialog);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog
		.setOnDismissListener(new InterruptOnDismissListener(this));
	}
	
	
	// 更新界面
	final void dismissLoading()
	{
		dialogHandler.sendEmptyMessage(1);
	}
	
	Handler dialogHandler = new AttendanceHandler(this);
	
	private void initViewPager()
	{
		viewpager=(ViewPager)findViewById(R.id.viewpager);
		tv_left = (TextView) findViewById(R.id.tv_leftPerson);
		tv_right = (TextView) findViewById(R.id.tv_rightDepartment);
		blue_line = (TextView) findViewById(R.id.blue_line1);
		
		viewpager.setOnPageChangeListener(this);
		viewlist=new ArrayList();
		departmentView=getLayoutInflater().inflate(R.layout.attendance_department, null);
		myView=getLayoutInflater().inflate(R.layout.attendance_my_layout, null);
		
		// Order matters: myView is added first, so page 0 is personal and page 1 is department,
		// matching the positions used in onPageSelected and onClick.
		viewlist.add(myView);
		viewlist.add(departmentView);
		tv_left.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		viewpager.setAdapter(new AttendancePagerAdapter(this));
		
		initMyView(); // 初始化个人考勤界面
		initDepartmentView(); // 初始化部门组合界面
	}
	
	//绘制我的考勤界面
	private void initMyView()
	{
		tv_late =(ViewMyattendance)myView.findViewById(R.id.latetime_vma);
		tv_leave_early=(ViewMyattendance)myView.findViewById(R.id.leaveearly_vma);
		tv_no_sign=(ViewMyattendance)myView.findViewById(R.id.nosign_vma);
		tv_no_sign_off=(ViewMyattendance)myView.findViewById(R.id.nosignoff_vma);
		time_tx = (TextView)myView.findViewById(R.id.time_tx);
		data_ll = (LinearLayout)myView.findViewById(R.id.data_ll);
		no_date_ll = (LinearLayout)myView.findViewById(R.id.no_date_ll);
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1;
		
		time_tx.setText(curYear + "年" + curMonth + "月考勤记录");
		listview =  (ListView)myView.findViewById(R.id.filelist);
		// The adapter wraps listAttendance itself, which getMyAttendanceData clears before each
		// request, so onCreate must create that list before this runs.
		adapter = new PersonaAttendanceAdapter(this, listAttendance);
		listview.setAdapter(adapter);
		
		tv_late.setEachInfo("迟到:");
		tv_leave_early.setEachInfo("早退:");
		tv_no_sign.setEachInfo("未签到:");
		tv_no_sign_off.setEachInfo("未签退:");
		
		tv_late.setCount(lateCount);
		tv_leave_early.setCount(leaveEarlyCount);
		tv_no_sign.setCount(noSignCount);
		tv_no_sign_off.setCount(noSignOffCount);
		
		getMyAttendanceData();
	}
	
	//绘制部门考勤的界面
	private void initDepartmentView()
	{
		expandablelv=(ExpandableListView)departmentView.findViewById(R.id.expandablelv);
		data_ll2 = (LinearLayout)departmentView.findViewById(R.id.data_ll2);
		no_date_ll2 = (LinearLayout)departmentView.findViewById(R.id.no_date_ll2);
		
		expandableAdapter=new DepartmentExpandableAdapter(this);
		
		expandablelv.setAdapter(expandableAdapter);
		expandablelv.setOnGroupExpandListener(this);
		expandablelv.setOnChildClickListener(this);
		expandablelv.setOnGroupCollapseListener(this);
	}
	
	//刷新部门考勤数据
	private void refreshWeekData()
	{
		// With no date picked, the range is recomputed from today. Stepping back DAY_OF_WEEK days
		// lands on the previous Saturday, which becomes finaltime, and 7 more days back gives
		// starttime; a Wednesday (4) goes back 4 days, then 7. After a date pick, the range from
		// onDateSelected is kept.
		try{
			if(onclickDate==0)
			{
				Calendar c = Calendar.getInstance();
				int today = c.get(Calendar.DAY_OF_WEEK);
				c.add(Calendar.DAY_OF_MONTH, -today);
				SimpleDateFormat f1 = new SimpleDateFormat("yyyyMMdd");
				finaltime = f1.format(c.getTime());
				
				c.add(Calendar.DAY_OF_MONTH, -7);
				starttime = f1.format(c.getTime());
			}
			loadDepartmentRecord();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Child 0 is a header row, so child n maps to element n-1 of the group's person list;
	 * returning false leaves the click unconsumed.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		if (childPosition != 0) { // 点第一行时不跳转界面
			DepartmentPersonInfo departmentPersonUtil = (DepartmentPersonInfo) ((ArrayList) departmentPersonGroups
					.get(groupPosition)).get(childPosition - 1);
			Intent depAttend = new Intent();
			Bundle depAttendBundle = new Bundle();
			depAttendBundle.putSerializable("DepartmentPersonUtil",
					departmentPersonUtil);
			depAttendBundle.putString("starttime", starttime);
			depAttend.putExtra("bundlePerson", depAttendBundle);
			depAttend.setClass(this, DepartmentPersonAttendActivity.class);
			startActivity(depAttend);
		}
		return false;
	}

	/**
	 * ViewPager滑动到新页面
	 */
	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			tv_left.setTextColor(getResources().getColor(R.color.title_color));
			tv_right.setTextColor(getResources().getColor(R.color.orange_color));
			curreatState = 0;
			animactionBlue(1);
			getMyAttendanceData();
			break;
		case 1:
			tv_left.setTextColor(getResources().getColor(R.color.orange_color));
			tv_right.setTextColor(getResources().getColor(R.color.title_color));
			curreatState = 1;
			animactionBlue(2);
			// The job title comes from the stored data file. Without one, the user is sent to
			// LoginActivity and this screen closes; parseInt requires a numeric string.
			String jobtitle = (String) EntranceGuardFileUtil.readDataFromSDcard(getApplicationContext())
					.get(EntranceGuardFileUtil.JOBTITLE);
			if(jobtitle == null){
				startActivity(new Intent(this, LoginActivity.class));
				this.finish();
				return;
			}
			int job_title=Integer.parseInt(jobtitle);
			// Below 3, only the no-data container is shown and no department request is made.
			if (job_title < 3) {
				no_date_ll2.setVisibility(View.VISIBLE);
				data_ll2.setVisibility(View.GONE);
			} else {
				no_date_ll2.setVisibility(View.GONE);
				data_ll2.setVisibility(View.VISIBLE);
				getDepartmentData();
			}	
			break;
		default:
			break;
		}
	}
	/**
	 * Slides blue_line from one tab's x position to the other's over 400 ms: type 1 moves it to
	 * the left tab and type 2 to the right; other values do nothing.
	 */
	public void animactionBlue(int type)
	{
		Point pt = new Point();
		getWindowManager().getDefaultDisplay().getSize(pt);
		switch (type) {
		case 1: {
			ObjectAnimator.ofFloat(blue_line, "translationX",
					tv_right.getX(), tv_left.getX()).setDuration(400)
					.start();
			break;
		}
		case 2: {
			ObjectAnimator.ofFloat(blue_line, "translationX",
					tv_left.getX(), tv_right.getX()).setDuration(400)
					.start();
			break;
		}
		}
	}

	Handler dataHandler = new DepartmentHandler(this);
		
	Handler childHandler = new ExpandListHandler(this);
	
	
	/**
	 * Merges every record in list_departmentaInfo into group groupId, keeping one
	 * DepartmentPersonInfo per staffname. Each record is appended to the entry with the same name,
	 * and a new entry is added when the scan reaches the last entry without a match. Records for
	 * A, B, A give two entries: A with two records and B with one. The group list is emptied only
	 * by onGroupCollapse.
	 */
	public void doListChildData(int groupId) {
		Log.i("result", "========groupPosition = " + groupId);
		for (int j = 0; j < list_departmentaInfo.size(); j++) {
			HashMap hm = (HashMap) list_departmentaInfo
					.get(j);
			String per = (String) hm.get("staffname");
			ArrayList deparmentList = (ArrayList) departmentPersonGroups
					.get(groupId);
			
			if (deparmentList.size() > 0) {

				for (int k = 0; k < deparmentList.size(); k++) {
					DepartmentPersonInfo departmentPersonUtilo = (DepartmentPersonInfo) deparmentList
							.get(k);
					if (per.equals(departmentPersonUtilo.getNameStr())) {
						departmentPersonUtilo.getNameList().add(hm);
						break;
					} else if (k == deparmentList.size() - 1) {
						DepartmentPersonInfo departmentPersonUtil = new DepartmentPersonInfo();
						departmentPersonUtil.setNameStr(per);
						departmentPersonUtil.getNameList().add(hm);
						deparmentList.add(departmentPersonUtil);
						break;
					}
				}
			} else {
				DepartmentPersonInfo departmentPersonUtil = new DepartmentPersonInfo();
				departmentPersonUtil.setNameStr(per);
				departmentPersonUtil.getNameList().add(hm);
				deparmentList.add(departmentPersonUtil);
			}
		}
	}
	
	
	/**
	 * Shows the dialog directly, sets the listener, then asks for records of departmentId between
	 * starttime and finaltime; the remaining arguments are fixed strings.
	 */
	protected void loadDepartmentRecord() {
			loadingDialog.show();
		DataGetter.setListener(new DepartmentAttendanceListener(this));
		DataGetter.AttendancegetDepartRecord(getApplicationContext(),
				departmentId,"*", starttime, finaltime,"0","70");
	}
	
	public void getDepartmentData() {
		loadingDialog.show();
		// The department list is emptied before the listener is set and the request starts.
		if (departmentList.size() > 0) {
			departmentList.clear();
		}
		DataGetter.setListener(new DepartmentListListener(this));
		DataGetter.departmentgetDepartmentInfoN(this);
	}
	
	/**
	 * 获取个人考勤信息
	 */
	public void getMyAttendanceData() {
		// The list is cleared before the request, so the adapter no longer holds the previous
		// range's records; request exceptions are only printed.
		this.showLoadingMessage("数据加载中...");
		if (listAttendance.size() > 0) {
			listAttendance.clear();
		}
		DataGetter.setListener(new AttendanceDataListener(this));
		try {
			DataGetter.AttendancegetPersonalRecord(this,"*", starttime, finaltime,"0","10");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化日期选择控件
	 */
	public void intiDate() {

		Calendar c = Calendar.getInstance();
		int curMonth = c.get(Calendar.MONTH);
		int curDate = c.get(Calendar.DATE);
		cYear = c.get(Calendar.YEAR);

		View timepickerview = LayoutInflater.from(this).inflate(R.layout.time_wheel_dialog_layout, null);
		wheelYear = (WheelView) timepickerview.findViewById(R.id.year);
		// The year wheel starts at the current year (item 0). Month item curMonth matches because
		// Calendar.MONTH is 0-based while the wheel lists 1 to 12, and the day item is curDate - 1
		// for the same reason.
		wheelYear.setAdapter(new NumericWheelAdapter(cYear, cYear + 10));
		wheelYear.setCyclic(true);
		wheelMonth = (WheelView) timepickerview.findViewById(R.id.month);
		wheelMonth.setCyclic(true);
		wheelMonth.setAdapter(new NumericWheelAdapter(1, 12));
		wheelDay = (WheelView) timepickerview.findViewById(R.id.day);
		wheelDay.setAdapter(new NumericWheelAdapter(1, 31));
		wheelDay.setCyclic(true);
		wheelYear.setCurrentItem(0);
		wheelMonth.setCurrentItem(curMonth);
		wheelDay.setCurrentItem(curDate - 1);
		wheelMonth.addChangingListener(new DayWheelChangedListener2(this));

		timeDialog = new Dialog(this, 2131296260);
		TextView calendar_sure_tx = (TextView) timepickerview
				.findViewById(R.id.sure);
		calendar_sure_tx.setOnClickListener(new TimeConfirmClickListener(this));
		TextView calendar_cancel_tx = (TextView) timepickerview
				.findViewById(R.id.cancel);
		calendar_cancel_tx.setOnClickListener(new TimeCancelClickListener(this));
		timeDialog.setContentView(timepickerview);
		timeDialog.setCancelable(true);
		timeDialog.setCanceledOnTouchOutside(true);
		Window window = timeDialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// The dialog is made as wide as the screen and anchored to the bottom.
		layoutParams.width = getWindowManager().getDefaultDisplay().getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		layoutParams.gravity = Gravity.BOTTOM;
		window.setAttributes(layoutParams);
		window.setWindowAnimations(R.style.mystyle);
		setRightBackground(getResources().getDrawable(R.drawable.calendar),
				new ShowTimeDialogClickListener(this));
		// Default range: stepping back DAY_OF_WEEK days reaches the previous Saturday for
		// starttime, and 7 days later gives finaltime, the Saturday ending the current week.
		Calendar calendar = Calendar.getInstance();
		int today = calendar.get(Calendar.DAY_OF_WEEK);
		calendar.add(Calendar.DAY_OF_MONTH, -today);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		starttime = formatter.format(calendar.getTime());
		calendar.add(Calendar.DAY_OF_MONTH, 7);
		finaltime = formatter.format(calendar.getTime());

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_leftPerson:
			viewpager.setCurrentItem(0, true);
			break;
		case R.id.tv_rightDepartment:
			viewpager.setCurrentItem(1, true);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.attendance_tab);
		this.setTitle("我的考勤");
		this.setOnClickBack(new FinishClickListener(this));
		// The lists and loading dialog must exist before initViewPager, since building the
		// personal page clears listAttendance and starts a request. intiDate runs first so
		// starttime and finaltime are set for that request.
		listAttendance=new ArrayList();
		departmentList=new ArrayList();
		departmentPersonGroups=new ArrayList();
		list_departmentaInfo=new ArrayList();
		initLoadingDialog();
		intiDate();
		initViewPager();
	}
	

	/**
	 * Collapsing empties that group's person list, so the next expand rebuilds it from fresh
	 * records.
	 */
	@Override
	public void onGroupCollapse(int groupPosition)
	{
		((ArrayList) departmentPersonGroups.get(groupPosition)).clear();
	}

	/**
	 * Keeps one group open: every other group is collapsed, which clears it through
	 * onGroupCollapse. The group index then picks the departmentList entry whose departid is
	 * loaded for the week, so group positions must match departmentList order.
	 */
	@Override
	public void onGroupExpand(int groupIndex) {
		int index;
		for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
			index = groupIndex;
			if (index != i) {
				expandablelv.collapseGroup(i);
			}
		}
		position = groupIndex;
		onclickGroupID = position;
		HashMap<String, String> hm = (HashMap<String, String>) departmentList
				.get(onclickGroupID);
		departmentId = hm.get("departid");
		refreshWeekData();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}


	/**
	 * Resets the four counters and recounts from listAttendance: status "1" adds to lateCount, "2"
	 * to leaveEarlyCount, "3" to noSignCount and "4" to noSignOffCount, and any other status is
	 * ignored. Statuses 1, 1, 4, 7 give 2, 0, 0, 1; resetting first keeps repeated calls from
	 * accumulating.
	 */
	public void setElseData() {
		lateCount = 0;
		leaveEarlyCount = 0;
		noSignCount = 0;
		noSignOffCount = 0;
		for (int i = 0; i < listAttendance.size(); i++) {
			HashMap<String, String> hm = (HashMap<String, String>) listAttendance
					.get(i);
			String status = hm.get("status");
			if (status.equals("1")) {
				lateCount++;
			} else if (status.equals("2")) {
				leaveEarlyCount++;
			} else if (status.equals("3")) {
				noSignCount++;
			} else if (status.equals("4")) {
				noSignOffCount++;
			}
		}
		tv_late.setCount(lateCount);
		tv_leave_early.setCount(leaveEarlyCount);
		tv_no_sign.setCount(noSignCount);
		tv_no_sign_off.setCount(noSignOffCount);
	}
	
}
