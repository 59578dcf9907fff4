package com.torritix.entranceguard_sh.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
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
}
