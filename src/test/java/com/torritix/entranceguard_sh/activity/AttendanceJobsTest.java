package com.torritix.entranceguard_sh.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torritix.entranceguard_sh.AppStart;
import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.view.WheelView;
import com.torritix.host.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AttendanceJobsTest {

	BackendServer backend;

	@Before
	public void setUp() throws Exception {
		backend = AppStart.up();
		AppStart.loggedIn();
	}

	@After
	public void tearDown() {
		AppStart.down();
	}

	private void record(String card, String date, String status, String time) {
		JsonObject o = new JsonObject();
		o.addProperty("cardno", card);
		o.addProperty("date", date);
		o.addProperty("status", status);
		o.addProperty("time", time);
		backend.store().rows("attendance").add(o);
	}

	/** Picks year item, month (1-12) and day on the date dialog the calendar icon opens, and confirms. */
	private static void pickDate(View screen, int yearItem, int month, int day, int confirmId) {
		screen.findViewById(R.id.right_info).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((WheelView) d.findViewById(R.id.year)).setCurrentItem(yearItem);
		((WheelView) d.findViewById(R.id.month)).setCurrentItem(month - 1);
		((WheelView) d.findViewById(R.id.day)).setCurrentItem(day - 1);
		d.findViewById(confirmId).performClick();
	}

	private void staff(String card, String name, String departid) {
		JsonObject o = new JsonObject();
		o.addProperty("cardno", card);
		o.addProperty("staffname", name);
		o.addProperty("departid", departid);
		o.addProperty("companyid", "1");
		backend.store().rows("staff").add(o);
	}

	private static String count(View screen, int id) {
		return ((TextView) ((ViewGroup) screen.findViewById(id)).getChildAt(1)).getText().toString();
	}

	@Test
	public void myAttendanceShowsTheChosenWeek() throws Exception {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		record(AppStart.CARD, year + "0610", "1", "09:20");
		record(AppStart.CARD, year + "0610", "4", "");
		record(AppStart.CARD, year + "0603", "2", "17:00");
		AppStart.launch();
		MainActivity main = AppStart.next(MainActivity.class);
		main.findViewById(R.id.ly_Attendance).performClick();
		MyAttendanceActivity my = AppStart.next(MyAttendanceActivity.class);
		AppStart.await(() -> !my.loadingDialog.isShowing());

		pickDate(my.getWindow().getDecorView(), 0, 6, 10, R.id.sure);
		ListView list = (ListView) my.findViewById(R.id.filelist);
		AppStart.await(() -> list.getChildCount() == 2);
		View screen = my.getWindow().getDecorView();
		assertEquals("1", count(screen, R.id.latetime_vma));
		assertEquals("0", count(screen, R.id.leaveearly_vma));
		assertEquals("0", count(screen, R.id.nosign_vma));
		assertEquals("1", count(screen, R.id.nosignoff_vma));
		assertEquals("迟到", ((TextView) list.getChildAt(0).findViewById(R.id.status_text)).getText().toString());
		assertEquals("未签退", ((TextView) list.getChildAt(1).findViewById(R.id.status_text)).getText().toString());
	}

	@Test
	public void departmentAttendanceShowsPeopleAndOpensOnesWeek() throws Exception {
		staff("5566778899001122", "赵敏", "11");
		record("5566778899001122", "20150305", "3", "");
		record("5566778899001122", "20150305", "2", "17:05");
		record("5566778899001122", "20150310", "1", "09:10");
		AppStart.launch();
		MainActivity main = AppStart.next(MainActivity.class);
		main.findViewById(R.id.ly_companyAttendance).performClick();
		DepartmentAttendanceActivity dept = AppStart.next(DepartmentAttendanceActivity.class);
		ExpandableListView list = (ExpandableListView) dept.findViewById(R.id.department_mgr);
		AppStart.await(() -> list.getChildCount() == 2);
		assertEquals("研发部", ((TextView) list.getChildAt(0).findViewById(R.id.departmentNameView)).getText().toString());

		pickDate(dept.getWindow().getDecorView(), 3, 3, 4, R.id.confirm); // 2015-03-04: the week of 1-7 March
		list.performItemClick(list.getChildAt(0), 0, 0);
		AppStart.await(() -> list.getChildCount() == 5 && !dept.loadingDialog.isShowing());
		View zhang = list.getChildAt(2), zhao = list.getChildAt(3);
		assertEquals("张伟", ((TextView) zhang.findViewById(R.id.nameView)).getText().toString());
		assertEquals("1 0 0 1", counts(zhang));
		assertEquals("赵敏", ((TextView) zhao.findViewById(R.id.nameView)).getText().toString());
		assertEquals("0 1 1 0", counts(zhao));

		list.performItemClick(zhao, 3, 0);
		DepartmentPersonAttendActivity person = AppStart.next(DepartmentPersonAttendActivity.class);
		View screen = person.getWindow().getDecorView();
		assertEquals("03月01日这周考勤记录", ((TextView) person.findViewById(R.id.tv_thisweek)).getText().toString());
		assertEquals("0", count(screen, R.id.tab_item_3));
		assertEquals("1", count(screen, R.id.tab_item_4));
		assertEquals("1", count(screen, R.id.tab_item_5));
		assertEquals("0", count(screen, R.id.tab_item_6));
		ListView rows = (ListView) person.findViewById(R.id.listview_department_person_attend);
		AppStart.await(() -> rows.getChildCount() == 2);
		assertEquals("未签到", ((TextView) rows.getChildAt(0).findViewById(R.id.status_text)).getText().toString());
	}

	private static String counts(View row) {
		String s = "";
		for (int id : new int[] {R.id.statusCountView1, R.id.statusCountView2, R.id.statusCountView3, R.id.statusCountView4})
			s += (s.isEmpty() ? "" : " ") + ((TextView) row.findViewById(id)).getText();
		return s;
	}
}
