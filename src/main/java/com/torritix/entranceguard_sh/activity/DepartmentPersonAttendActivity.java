/*
 * Shows one department member's attendance for a week, passed in through the launching intent's
 * bundle. onCreate reads the person record and start date and builds the list and four counter
 * views in intiView. It then copies the person's records into the list and has doLateNumber count
 * each status into its counter view. The static listAttendance backs the adapter and is recreated
 * on every intiView call.
 */
package com.torritix.entranceguard_sh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.adapter.PersonaAttendanceAdapter;
import com.torritix.entranceguard_sh.base.BaseActivity;
import com.torritix.entranceguard_sh.entity.DepartmentPersonInfo;
import com.torritix.entranceguard_sh.view.ViewMyattendance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 *         部门人员的本周考勤
 * 
 */
public class DepartmentPersonAttendActivity extends BaseActivity{
	ListView listView;
	PersonaAttendanceAdapter adapter;
	ViewMyattendance lateView;
	ViewMyattendance earlyLeaveView;
	ViewMyattendance unsignedView;
	ViewMyattendance unsignedOutView;

	int lateCount = 0;
	int earlyLeaveCount = 0;
	int unsignedCount = 0;
	int unsignedOutCount = 0;
	private static ArrayList listAttendance;
	public DepartmentPersonInfo dpU = null;
	private TextView tv_thisweek;

	/**
	 * 如果 status = 1 , 迟到; status = 2 , 早退; status = 3 , 未签到 status = 4 , 未签退
	 */
	@SuppressWarnings("unchecked")
	public void doLateNumber(DepartmentPersonInfo departmentPersonInfo) {
		// Counts are added to the existing totals and never reset, so calling this twice doubles
		// them; onCreate calls it once. Each status must parse as an int, and values outside 1 to
		// 4 are not counted: statuses 1, 1, 4 give late 2 and not-signed-out 1.
		List nameList = departmentPersonInfo.getNameList();
		for (int i = 0; i < nameList.size(); i++) {
			HashMap map = (HashMap) nameList.get(i);
			String status = (String) map.get("status");
			int statusInt = Integer.parseInt(status);
			switch (statusInt) {
			case 1: // 迟到
				lateCount++;
				break;
			case 2:// 早退
				earlyLeaveCount++;
				break;
			case 3:// 未签到
				unsignedCount++;
				break;
			case 4:// 未签退
				unsignedOutCount++;
			}
		}
		lateView.setEachInfo("迟到:");
		earlyLeaveView.setEachInfo("早退:");
		unsignedView.setEachInfo("未签到:");
		unsignedOutView.setEachInfo("未签退:");
		lateView.setCount(lateCount);
		earlyLeaveView.setCount(earlyLeaveCount);
		unsignedView.setCount(unsignedCount);
		unsignedOutView.setCount(unsignedOutCount);
	}

	public void intiView() {
		listAttendance = new ArrayList<HashMap<String, String>>();
		listView = (ListView) findViewById(R.id.listview_department_person_attend);
		adapter = new PersonaAttendanceAdapter(this, listAttendance);
		listView.setAdapter(adapter);

		lateView = (ViewMyattendance) findViewById(R.id.tab_item_3);
		earlyLeaveView = (ViewMyattendance) findViewById(R.id.tab_item_4);
		unsignedView = (ViewMyattendance) findViewById(R.id.tab_item_5);
		unsignedOutView = (ViewMyattendance) findViewById(R.id.tab_item_6);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_department_person_attend);
		setRightIsImageVisible(View.INVISIBLE);
		setOnClickBack(new DepartmentPersonBackListener(this));
		// The bundle must exist and hold DepartmentPersonUtil and starttime, since both are used
		// without null checks.
		Bundle bundle = getIntent().getBundleExtra("bundlePerson");
		dpU = (DepartmentPersonInfo) bundle.getSerializable("DepartmentPersonUtil");
		
		String stime = bundle.getString("starttime");
		// Drops the first four characters, leaving month then day: a yyyyMMdd value becomes MMdd,
		// split into a two-character month and the rest as the day.
		stime = stime.substring(4);
		String month = stime.substring(0, 2);
		String day = stime.substring(2);
		tv_thisweek = (TextView) findViewById(R.id.tv_thisweek);
		tv_thisweek.setText(month+"月"+day+"日"+"这周考勤记录");
		setTitle(dpU.getNameStr());
		// intiView must run before addAll, since it creates listAttendance and the adapter, and
		// before doLateNumber, which writes to the counter views.
		intiView();
		listAttendance.addAll(dpU.getNameList());
		doLateNumber(dpU);
	}
}
