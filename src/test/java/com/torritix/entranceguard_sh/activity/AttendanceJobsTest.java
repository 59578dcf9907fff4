/*
 * Robolectric tests that drive the attendance screens against a fresh BackendServer, which
 * AppStart.up starts before each test and AppStart.down ends after it. Each test seeds staff and
 * attendance rows in that backend's store, opens a screen from a main-screen tile or directly with
 * an Intent, and waits through AppStart.await until requests are answered and the lists are drawn.
 * It then turns the date dialog's wheels to choose a week and checks the counters, row texts and
 * week titles that the screen builds from the reply. The helpers are shared: record seeds rows,
 * open and settle reach a ready screen, and pickDate, count and counts read and steer it.
 */
package com.torritix.entranceguard_sh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torritix.entranceguard_sh.AppStart;
import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.view.WheelView;
import com.torritix.host.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/** Attendance from the main screen's tiles: my week, a department's week, one person's week. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobsTest {

	/**
	 * Card number of the second staff member; the same value keys both the staff row and that
	 * person's attendance rows.
	 */
	static final String ZHAO = "5566778899001122";
	/**
	 * In MyAttendanceActivity the year wheel's item 0 is the current year, so rows dated YEAR +
	 * "MMdd" fall inside a week chosen with yearItem 0.
	 */
	static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

	BackendServer backend;

	@Before
	public void setUp() throws Exception {
		// The backend field keeps this test's server so the tests can seed rows in its store, and
		// so can the helpers that don't take it as an argument.
		backend = AppStart.up();
		AppStart.loggedIn();
		JsonObject o = new JsonObject(); // a second person in 张伟's department
		o.addProperty("cardno", ZHAO);
		o.addProperty("staffname", "赵敏");
		o.addProperty("departid", "11");
		o.addProperty("companyid", "1");
		backend.store().rows("staff").add(o);
	}

	@After
	public void tearDown() {
		AppStart.down();
	}

	/**
	 * The date is a yyyyMMdd string and the status a code string; as traced in these tests, "1"
	 * shows 迟到, "2" 早退, "3" 未签到 and "4" 未签退, and an empty time is drawn as "--".
	 */
	private void record(String card, String date, String status, String time) {
		JsonObject o = new JsonObject();
		o.addProperty("cardno", card);
		o.addProperty("date", date);
		o.addProperty("status", status);
		o.addProperty("time", time);
		backend.store().rows("attendance").add(o);
	}

	/** From the launcher, the main screen's tile opens the screen. */
	private static <T extends Activity> T open(int tile, Class<T> screen) throws Exception {
		// Each call launches afresh, so the screen returned is the one that this tile's click
		// started.
		AppStart.launch();
		AppStart.next(MainActivity.class).findViewById(tile).performClick();
		return AppStart.next(screen);
	}

	private static void settle(Dialog loading) throws Exception {
		// Waiting on both conditions means no request is still pending and no loading dialog is
		// still open when the test touches the screen.
		AppStart.await(() -> AppStart.answered() && !loading.isShowing());
	}

	/** Opens the date dialog from the title's calendar icon, turns its wheels and confirms. */
	private static void pickDate(Activity screen, int yearItem, int month, int day, int confirmId) {
		// These are the wheel ids of most date dialogs; the variadic overload serves
		// DepartmentDetailsActivity, whose wheels are wheel_year, wheel_month and wheel_day.
		pickDate(screen, yearItem, month, day, confirmId, R.id.year, R.id.month, R.id.day);
	}

	private static void pickDate(Activity screen, int yearItem, int month, int day, int confirmId, int... wheels) {
		// The calendar icon opens the dialog, so the latest dialog is the one just shown.
		screen.findViewById(R.id.right_info).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((WheelView) d.findViewById(wheels[0])).setCurrentItem(yearItem);
		((WheelView) d.findViewById(wheels[1])).setCurrentItem(month - 1);
		((WheelView) d.findViewById(wheels[2])).setCurrentItem(day - 1);
		// The confirm id differs by screen: sure, confirm, time_confirm, or cancel for
		// PersonaAttendanceActivity.
		d.findViewById(confirmId).performClick();
	}

	/** Turns the month wheel to February in the year of yearItem and the day wheel to its 29th: the day shown. */
	private static int februaryLastDay(WheelView year, int yearItem, WheelView month, WheelView day) {
		year.setCurrentItem(yearItem);
		// Moving to January and then to February makes the month change even if the wheel already
		// sits on February, so the day wheel takes February's length.
		month.setCurrentItem(0);
		month.setCurrentItem(1);
		day.setCurrentItem(28);
		// getCurrentItem is 0-based, so adding one gives the day; the result is 29 only if the day
		// wheel held a 29th item.
		return day.getCurrentItem() + 1;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The number a ViewMyattendance counter shows. */
	private static String count(Activity screen, int id) {
		// Each counter is a ViewGroup whose second child holds the number.
		return ((TextView) ((ViewGroup) screen.findViewById(id)).getChildAt(1)).getText().toString();
	}

	@Test
	public void myAttendanceShowsTheChosenWeeksCountsAndRows() throws Exception {
		record(AppStart.CARD, YEAR + "0610", "1", "09:20");
		record(AppStart.CARD, YEAR + "0610", "4", "");
		// This row is one week before the chosen one, so its status 2 is left out and leaveearly
		// stays 0.
		record(AppStart.CARD, YEAR + "0603", "2", "17:00"); // the week before
		MyAttendanceActivity my = open(R.id.ly_Attendance, MyAttendanceActivity.class);
		settle(my.loadingDialog);
		// For example, with cYear 2025 the item is (4 - 1) % 4 = 3, which is 2028; with cYear 2024
		// it is 0, the current year itself.
		assertEquals(29, februaryLastDay(my.wheelYear, (4 - my.cYear % 4) % 4, my.wheelMonth, my.wheelDay)); // the next leap year

		// Month 6 and day 10 become wheel items 5 and 9, so this chooses the 10th of June in the
		// current year.
		pickDate(my, 0, 6, 10, R.id.sure);
		ListView rows = (ListView) my.findViewById(R.id.filelist);
		// The rows come from the reply, so the test waits until both 0610 rows are drawn.
		AppStart.await(() -> rows.getChildCount() == 2);
		assertEquals("1", count(my, R.id.latetime_vma));
		assertEquals("0", count(my, R.id.leaveearly_vma));
		assertEquals("0", count(my, R.id.nosign_vma));
		assertEquals("1", count(my, R.id.nosignoff_vma));
		assertEquals("迟到", text(rows.getChildAt(0), R.id.status_text));
		assertEquals("未签退", text(rows.getChildAt(1), R.id.status_text));
		assertEquals("--", text(rows.getChildAt(1), R.id.time_text));
	}

	@Test
	public void myAttendanceDepartmentTabOpensOnePersonsWeek() throws Exception {
		record(AppStart.CARD, YEAR + "0610", "1", "09:20");
		record(ZHAO, YEAR + "0611", "2", "17:05");
		// Both of 赵敏's rows are status 2 in the chosen week, giving the status2 count of 2 checked
		// below.
		record(ZHAO, YEAR + "0612", "2", "17:15");
		MyAttendanceActivity my = open(R.id.ly_Attendance, MyAttendanceActivity.class);
		settle(my.loadingDialog);
		pickDate(my, 0, 6, 10, R.id.sure);
		// The reply's row is drawn: the screen has run what the reply handed it, closing its dialog
		// (which the department request shows next) and ending the request.
		ListView rows = (ListView) my.findViewById(R.id.filelist);
		AppStart.await(() -> rows.getChildCount() == 1 && AppStart.answered());

		// The department request shows the dialog that the first reply's handling closed, so the
		// wait below also checks that it was answered.
		my.findViewById(R.id.tv_rightDepartment).performClick();
		ExpandableListView list = (ExpandableListView) my.findViewById(R.id.expandablelv);
		AppStart.await(() -> list.getChildCount() == 2 && AppStart.answered());
		assertEquals("研发部", text(list.getChildAt(0), R.id.list_item_phy_text));
		// Expanding the first group adds the people's rows; 赵敏 is the child at index 3.
		list.performItemClick(list.getChildAt(0), 0, 0);
		AppStart.await(() -> list.getChildCount() == 5);
		View zhao = list.getChildAt(3);
		assertEquals("赵敏", text(zhao, R.id.list_item_namechild_text));
		assertEquals("0", text(zhao, R.id.list_item_info_status1txt));
		assertEquals("2", text(zhao, R.id.list_item_info_status2txt));

		list.performItemClick(zhao, 3, 0);
		DepartmentPersonAttendActivity person = AppStart.next(DepartmentPersonAttendActivity.class);
		assertEquals("赵敏", person.title.getText().toString());
		assertEquals("06月07日这周考勤记录", text(person.getWindow().getDecorView(), R.id.tv_thisweek));
		// The person screen's tab_item_4 counter carries over the same status2 count of 2.
		assertEquals("2", count(person, R.id.tab_item_4));
	}

	@Test
	public void departmentAttendanceShowsPeopleAndOpensOnesWeek() throws Exception {
		record(ZHAO, "20150305", "3", "");
		record(ZHAO, "20150305", "2", "17:05");
		// A row in the next week adds nothing to 赵敏's counts.
		record(ZHAO, "20150310", "1", "09:10"); // the week after
		DepartmentAttendanceActivity dept = open(R.id.ly_companyAttendance, DepartmentAttendanceActivity.class);
		ExpandableListView list = (ExpandableListView) dept.findViewById(R.id.department_mgr);
		AppStart.await(() -> list.getChildCount() == 2 && AppStart.answered());
		assertEquals("研发部", text(list.getChildAt(0), R.id.departmentNameView));
		// Here yearItem 4 gives a leap year, so this wheel starts four items earlier than
		// MyAttendanceActivity's; yearItem 3 below picks the year of the 2015 rows.
		assertEquals(29, februaryLastDay(dept.wheelYear, 4, dept.wheelMonth, dept.wheelDay)); // 2016

		pickDate(dept, 3, 3, 4, R.id.confirm); // 2015-03-04: the week of 1-7 March
		list.performItemClick(list.getChildAt(0), 0, 0);
		AppStart.await(() -> list.getChildCount() == 5);
		View zhang = list.getChildAt(2), zhao = list.getChildAt(3);
		assertEquals("张伟", text(zhang, R.id.nameView));
		assertEquals("1 0 0 1", counts(zhang));
		assertEquals("赵敏", text(zhao, R.id.nameView));
		// 赵敏's status 3 and status 2 rows fill the second and third counters.
		assertEquals("0 1 1 0", counts(zhao));

		list.performItemClick(zhao, 3, 0);
		DepartmentPersonAttendActivity person = AppStart.next(DepartmentPersonAttendActivity.class);
		// The title gives the first day of the week that holds the picked day.
		assertEquals("03月01日这周考勤记录", text(person.getWindow().getDecorView(), R.id.tv_thisweek));
		assertEquals("0 1 1 0", count(person, R.id.tab_item_3) + " " + count(person, R.id.tab_item_4) + " "
				+ count(person, R.id.tab_item_5) + " " + count(person, R.id.tab_item_6));
		ListView rows = (ListView) person.findViewById(R.id.listview_department_person_attend);
		AppStart.await(() -> rows.getChildCount() == 2);
		// Rows follow the order in which they were recorded.
		assertEquals("未签到", text(rows.getChildAt(0), R.id.status_text));
		assertEquals("早退", text(rows.getChildAt(1), R.id.status_text));
	}

	/** A week picked, back to the main screen, and in again: the new screen counts last week, as at first. */
	@Test
	public void departmentAttendanceOpenedAgainCountsLastWeek() throws Exception {
		Calendar wednesday = Calendar.getInstance();
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so stepping back dow + 3 days always
		// lands on the Wednesday of the previous week; from a Thursday (5) that is 8 days back.
		wednesday.add(Calendar.DATE, -wednesday.get(Calendar.DAY_OF_WEEK) - 3);
		String lastWeek = new SimpleDateFormat("yyyyMMdd").format(wednesday.getTime());
		record(ZHAO, lastWeek, "1", "09:10");
		record(ZHAO, "20150305", "2", "17:05");
		AppStart.launch();
		MainActivity main = AppStart.next(MainActivity.class);
		main.findViewById(R.id.ly_companyAttendance).performClick();
		DepartmentAttendanceActivity first = AppStart.next(DepartmentAttendanceActivity.class);
		AppStart.await(() -> first.listView.getChildCount() == 2 && AppStart.answered());
		// A 2015 week is picked on the first screen and that screen is left, to show that the next
		// screen does not reuse it.
		pickDate(first, 3, 3, 4, R.id.confirm);
		first.findViewById(R.id.back_image).performClick();

		main.findViewById(R.id.ly_companyAttendance).performClick();
		DepartmentAttendanceActivity dept = AppStart.next(DepartmentAttendanceActivity.class);
		ExpandableListView list = dept.listView;
		AppStart.await(() -> list.getChildCount() == 2 && AppStart.answered());
		list.performItemClick(list.getChildAt(0), 0, 0);
		AppStart.await(() -> list.getChildCount() == 4); // only 赵敏 has records last week
		View zhao = list.getChildAt(2);
		assertEquals("赵敏 1 0 0 0", text(zhao, R.id.nameView) + " " + counts(zhao));
		list.performItemClick(zhao, 2, 0);
		// Three more days back reaches the Sunday that starts that week, which the person screen
		// shows in its title.
		wednesday.add(Calendar.DATE, -3);
		assertEquals(new SimpleDateFormat("MM月dd日").format(wednesday.getTime()) + "这周考勤记录",
				text(AppStart.next(DepartmentPersonAttendActivity.class).getWindow().getDecorView(), R.id.tv_thisweek));
	}

	/**
	 * The four status counters joined by spaces, read in the same order as the person screen's
	 * tab_item_3 to tab_item_6.
	 */
	private static String counts(View row) {
		return text(row, R.id.statusCountView1) + " " + text(row, R.id.statusCountView2) + " "
				+ text(row, R.id.statusCountView3) + " " + text(row, R.id.statusCountView4);
	}

	@Test
	public void departmentTabBelowJobTitle3IsEmptyAndAsksNothing() throws Exception {
		// The staff row is edited before loggedIn runs again; setUp's call came before the edit.
		backend.store().find("staff", "cardno", AppStart.CARD).addProperty("jobtitle", "2");
		AppStart.loggedIn();
		MyAttendanceActivity my = open(R.id.ly_Attendance, MyAttendanceActivity.class);
		settle(my.loadingDialog);

		my.findViewById(R.id.tv_rightDepartment).performClick();
		// Below jobtitle 3 the tab shows its no-data view, hides the data view and sends no
		// request.
		assertEquals(View.VISIBLE, my.findViewById(R.id.no_date_ll2).getVisibility());
		assertEquals(View.GONE, my.findViewById(R.id.data_ll2).getVisibility());
		assertFalse("no department request", my.loadingDialog.isShowing());
		assertEquals(0, ((ExpandableListView) my.findViewById(R.id.expandablelv)).getCount());
	}

	@Test
	public void myAttendanceWithoutTheServerSaysTheNetworkFailed() throws Exception {
		AppStart.launch();
		MainActivity main = AppStart.next(MainActivity.class);
		// The server stops only after the main screen is up, so only the attendance request fails.
		BackendServer.stop();
		main.findViewById(R.id.ly_Attendance).performClick();
		MyAttendanceActivity my = AppStart.next(MyAttendanceActivity.class);
		settle(my.loadingDialog);
		AppStart.await(() -> my.getString(R.string.ask_networkfailure).equals(ShadowToast.getTextOfLatestToast()));
		// After the failure the counters keep their initial 0.
		assertEquals("0", count(my, R.id.latetime_vma));
	}

	/** Nothing hosted starts these two; they open with their extras and query a chosen week. */
	@Test
	public void departmentDetailsAndPersonaAttendanceOpenWithTheirExtras() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DepartmentDetailsActivity.class);
		i.putExtra("departmentName", "研发部");
		i.putExtra("departmentId", "11");
		// The extras give the title ("研发部" + 考勤) and the department whose staff are queried.
		DepartmentDetailsActivity details = Robolectric.buildActivity(DepartmentDetailsActivity.class, i).setup().get();
		settle(details.loadingDialog);
		assertEquals(29, februaryLastDay(details.wheelYear, 4, details.wheelMonth, details.wheelDay));
		pickDate(details, 3, 3, 4, R.id.time_confirm, R.id.wheel_year, R.id.wheel_month, R.id.wheel_day);
		AppStart.await(() -> details.listView.getChildCount() == 1);
		assertEquals("研发部考勤", details.title.getText().toString());
		assertEquals("张伟", text(details.listView.getChildAt(0), R.id.staffname));
		details.findViewById(R.id.tab_item_6).performClick();
		// The tab shows rows whose date is formatted as yyyy-MM-dd followed by the weekday in
		// brackets.
		assertEquals("2015-03-04(周三)", ((Map<?, ?>) details.displayList.get(0)).get("date"));

		i = new Intent(RuntimeEnvironment.getApplication(), PersonaAttendanceActivity.class);
		// attendanceNumber 1 selects the 早退 status text; the four lists start empty.
		i.putExtra("attendanceNumber", 1);
		for (String list : new String[] {"list_late", "list_leave_early", "list_no_sign", "list_sign_off"})
			i.putExtra(list, new ArrayList<Map<String, String>>());
		PersonaAttendanceActivity persona = Robolectric.buildActivity(PersonaAttendanceActivity.class, i).setup().get();
		assertEquals("早退", persona.statusText.getText().toString());
		assertEquals(29, februaryLastDay(persona.wheelYear, 4, persona.wheelMonth, persona.wheelDay));
		pickDate(persona, 3, 3, 4, R.id.cancel, R.id.year, R.id.month, R.id.day); // its 确定
		persona.findViewById(R.id.tab_sign_off).performClick();
		// After a week is picked and the sign-off tab is chosen, a single 未签退 row appears.
		AppStart.await(() -> persona.attendanceList.getChildCount() == 1);
		assertEquals("未签退", text(persona.attendanceList.getChildAt(0), R.id.status_text));
	}
}
