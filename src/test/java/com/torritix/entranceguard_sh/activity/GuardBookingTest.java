/*
 * Tests the door-guard menu reached from the main screen, the visit bookings made from it, and the
 * "my bookings" screen. The menu is an expandable list with three groups: companies, departments,
 * and door keys. Tests tap its rows by flat position and check how the row count changes, because
 * opening one group closes the one that was open. Bookings travel from a form to the backend's
 * orders table, are checked there field by field, and are then looked for in MyBookRecordActivity
 * after the confirm dialog. The forms' checks are tested by building each form directly with its
 * extra, with no list in front.
 */
package com.torritix.entranceguard_sh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.torritix.entranceguard_sh.AppStart;
import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.util.DateFormatUtil;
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

import java.util.HashMap;

/** The door-guard menu, the visit bookings made from it, and my bookings, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class GuardBookingTest {
	private BackendServer backend;

	@Before
	public void setUp() throws Exception {
		backend = AppStart.up();
		AppStart.loggedIn();
	}

	@After
	public void tearDown() {
		AppStart.down();
	}

	private static GuardActivity guard() throws Exception {
		AppStart.launch();
		MainActivity main = AppStart.next(MainActivity.class);
		main.findViewById(R.id.ly_guard).performClick();
		return AppStart.next(GuardActivity.class);
	}

	/** Clicks the row at flat position pos, as a tap on it does. */
	private static void tap(ExpandableListView list, int pos) {
		// getChildAt counts only visible rows, so the flat position is shifted by the first
		// visible one; the row id comes from the list itself.
		list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, list.getItemIdAtPosition(pos));
	}

	private static String rowText(ExpandableListView list, int pos, int id) {
		return ((TextView) list.getChildAt(pos - list.getFirstVisiblePosition()).findViewById(id)).getText().toString();
	}

	@Test
	public void theGuardMenuListsCompaniesAndTheStaffsDepartmentsAndOpensTheDoorKeys() throws Exception {
		GuardActivity guard = guard();
		ExpandableListView list = guard.exListView;
		tap(list, 0);
		// Three group rows plus two company rows make five.
		AppStart.await(() -> guard.companyList.size() == 2 && list.getCount() == 5);
		assertEquals("托瑞科技有限公司", rowText(list, 1, R.id.tvName));
		assertEquals("晨光贸易有限公司", rowText(list, 2, R.id.tvName));
		// Position 3 is the departments group header, just after the two companies. Opening it
		// closes the companies group, so the count stays 5 (three groups plus two departments) and
		// the departments sit at positions 2 and 3.
		tap(list, 3);
		AppStart.await(() -> guard.insideBookList.size() == 2 && list.getCount() == 5 && list.isGroupExpanded(1));
		assertEquals("研发部", rowText(list, 2, R.id.tvDepartmentName));
		assertEquals("行政部", rowText(list, 3, R.id.tvDepartmentName));
		// Position 4 is now the third group, which starts the door-key screen.
		tap(list, 4);
		Application app = RuntimeEnvironment.getApplication();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(AuthorizeEntranceActivity.class.getName(), started.getComponent().getClassName());
	}

	/** Opens a group with the backend gone: the failure reaches the app before the list's next layout. */
	private static void openAfterTheFailure(ExpandableListView list, int pos) {
		tap(list, pos);
		AppStart.awaitAnswer();
	}

	/** Each group opened again with the backend gone says the network failed and lists no rows. */
	@Test
	public void aGroupOpenedAgainWithoutTheServerListsNothing() throws Exception {
		GuardActivity guard = guard();
		ExpandableListView list = guard.exListView;
		tap(list, 0);
		AppStart.await(() -> guard.companyList.size() == 2 && list.getCount() == 5);
		tap(list, 3);
		AppStart.await(() -> guard.insideBookList.size() == 2 && list.getCount() == 5 && list.isGroupExpanded(1));
		// Position 1 is the open departments group, so this tap closes it before the backend
		// stops.
		tap(list, 1);
		BackendServer.stop();

		String error = guard.getString(R.string.erro_net);
		openAfterTheFailure(list, 0);
		// With the fetch failing, the companies group opens empty, and the list holds only the
		// three group rows.
		AppStart.await(() -> ShadowToast.showedToast(error) && list.getCount() == 3);
		// Clearing the toasts makes the next check depend on a new network-error toast.
		ShadowToast.reset();
		openAfterTheFailure(list, 1);
		AppStart.await(() -> ShadowToast.showedToast(error) && list.getCount() == 3 && list.isGroupExpanded(1));
	}

	/** The booking backend holds for the logged-in card with this order flag ("1" inside, "2" outside). */
	private JsonObject booked(String orderflag) {
		// Returns the first order for this card with the given flag, or null when there is none.
		for (JsonObject o : backend.store().where("orders", "cardno", AppStart.CARD))
			if (orderflag.equals(o.get("orderflag").getAsString()))
				return o;
		return null;
	}

	/** A booking list's rows as the list shows them: destination and status, one row per line. */
	private static String rows(ListView list) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Inside and outside rows use different layouts; a row is treated as inside when it
			// has the destination_name view.
			boolean inside = row.findViewById(R.id.destination_name) != null;
			s.append(((TextView) row.findViewById(inside ? R.id.destination_name : R.id.destination_text)).getText()).append(' ')
					.append(((TextView) row.findViewById(inside ? R.id.status_btn : R.id.status_button)).getText()).append('\n');
		}
		// trim drops the newline after the last row, so a single row compares as "destination
		// status".
		return s.toString().trim();
	}

	/** The OK button of the dialog the app shows last. */
	private static void confirmLatestDialog() throws InterruptedException {
		// Only a showing dialog with a positive button counts, so a loading dialog that happens to
		// be the latest one is not clicked.
		AppStart.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.cus_dialog_positive) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.cus_dialog_positive).performClick();
	}

	@Test
	public void anOutsideVisitBookedFromACompanyIsStoredAndListedInMyBookings() throws Exception {
		// Company 2 is given a phone number so that the info screen has one to show.
		backend.store().find("companies", "companyid", "2").addProperty("companytelno", "02055505678");
		GuardActivity guard = guard();
		tap(guard.exListView, 0);
		AppStart.await(() -> guard.companyList.size() == 2 && guard.exListView.getCount() == 5);
		// Position 2 is the second company row, 晨光贸易有限公司.
		tap(guard.exListView, 2);
		OutsideBookCompanyInfoActivity company = AppStart.next(OutsideBookCompanyInfoActivity.class);
		assertEquals("科技园路1号B座", company.addressView.getText().toString());
		assertEquals("02055505678", company.phoneView.getText().toString());
		// Waiting for the logo keeps its loading from overlapping the move to the form.
		AppStart.await(() -> company.logoBitmap != null);
		company.bookButton.performClick();
		OutsideCustomerInfoActivity form = AppStart.next(OutsideCustomerInfoActivity.class);
		form.etName.setText("刘洋");
		form.etPhone.setText("13700000009");
		form.etCompany.setText("星河物流");
		form.tvGender.performClick();
		// The gender dialog opens with male selected.
		assertEquals(View.VISIBLE, form.ivMale.getVisibility());
		assertEquals(View.GONE, form.ivFemale.getVisibility());
		form.genderDialog.findViewById(R.id.female).performClick();
		// After female is picked, the dialog closes through cancel; the stored "f" below shows
		// that the choice was kept.
		form.genderDialog.findViewById(R.id.cancel).performClick();
		form.tvTime.performClick();
		assertTrue(form.timeDialog.isShowing());
		// Moving the year wheel to item 1 picks a future date; the default time is refused as
		// past, as the form test below shows.
		form.wheelYear.setCurrentItem(1);
		form.timeDialog.findViewById(R.id.tv_time_confirm).performClick();
		form.btnSubmit.performClick();
		AppStart.await(() -> booked("2") != null);
		JsonObject order = booked("2");
		assertEquals("刘洋", order.get("ordername").getAsString());
		assertEquals("2", order.get("companyid").getAsString());
		assertEquals("星河物流", order.get("ordercompany").getAsString());
		assertEquals("f", order.get("ordersex").getAsString());
		assertEquals("13700000009", order.get("ordertelno").getAsString());
		confirmLatestDialog();
		MyBookRecordActivity records = AppStart.next(MyBookRecordActivity.class);
		// The screen opens on page 1, the outside list, where the new booking shows as awaiting
		// authorisation.
		AppStart.await(() -> records.bookRecord_viewpager.getCurrentItem() == 1 && records.outsideListView.getAdapter().getCount() == 1);
		assertEquals("晨光贸易有限公司 等待授权", rows(records.outsideListView));
	}

	@Test
	public void anInsideVisitBookedForADepartmentIsStoredAndListedInMyBookings() throws Exception {
		GuardActivity guard = guard();
		// Position 1 opens the departments group directly, giving five rows; the child at index 3
		// is the second department, 行政部.
		tap(guard.exListView, 1);
		AppStart.await(() -> guard.insideBookList.size() == 2 && guard.exListView.getCount() == 5);
		guard.exListView.getChildAt(3).findViewById(R.id.btBook).performClick();
		InsideInfoActivity form = AppStart.next(InsideInfoActivity.class);
		form.timeView.performClick();
		assertTrue(form.timeDialog.isShowing());
		form.wheelYear.setCurrentItem(1);
		form.timeDialog.findViewById(R.id.tv_done).performClick();
		form.confirmButton.performClick();
		AppStart.await(() -> booked("1") != null);
		JsonObject order = booked("1");
		// departid is the department booked, while orderdepartid is "11", the other department
		// listed.
		assertEquals("12", order.get("departid").getAsString());
		assertEquals("张伟", order.get("ordername").getAsString());
		assertEquals("11", order.get("orderdepartid").getAsString());
		confirmLatestDialog();
		MyBookRecordActivity records = AppStart.next(MyBookRecordActivity.class);
		AppStart.await(() -> records.insideListView.getAdapter().getCount() == 1);
		assertEquals("行政部 等待授权", rows(records.insideListView));
	}

	private JsonObject order(String orderflag, String place, String status) {
		JsonObject o = new JsonObject();
		// Ids "91" and "92" come from the flag, so the inside and outside rows added here stay
		// distinct.
		o.addProperty("orderid", "9" + orderflag);
		o.addProperty("orderflag", orderflag);
		o.addProperty("cardno", AppStart.CARD);
		o.addProperty("ordername", "张伟");
		o.addProperty("ordertime", "20150312-100000");
		// Inside orders carry the department and company 1; outside orders have an empty
		// department and use the place as their company.
		o.addProperty("departid", "1".equals(orderflag) ? place : "");
		o.addProperty("companyid", "1".equals(orderflag) ? "1" : place);
		o.addProperty("status", status);
		backend.store().rows("orders").add(o);
		return o;
	}

	@Test
	public void myBookingsListInsideAndOutsideVisitsWithTheirStatus() throws Exception {
		// Status "1" on the inside order shows as 可用, and status "3" on the outside order shows as
		// 已拒绝.
		order("1", "11", "1");
		order("2", "2", "3");
		AppStart.launch();
		MainActivity main = AppStart.next(MainActivity.class);
		main.findViewById(R.id.my_book).performClick();
		MyBookRecordActivity records = AppStart.next(MyBookRecordActivity.class);
		AppStart.await(() -> records.insideListView.getAdapter().getCount() == 1);
		assertEquals("研发部 可用", rows(records.insideListView));
		records.outsideTab.performClick();
		AppStart.await(() -> records.outsideListView.getAdapter().getCount() == 1);
		assertEquals("晨光贸易有限公司 已拒绝", rows(records.outsideListView));
	}

	private static String toast() {
		// The latest toast text is null when no toast has been shown, so this returns null and
		// never calls toString on it.
		return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
	}

	@Test
	public void theOutsideFormRefusesAPastTimeAndEmptyOrMalformedFieldsWithItsMessages() throws Exception {
		HashMap<String, String> company = new HashMap<String, String>();
		company.put("companyid", "2");
		OutsideCustomerInfoActivity form = Robolectric.buildActivity(OutsideCustomerInfoActivity.class,
				new Intent().putExtra("hmCompany", company)).setup().get();
		// The form starts at the current time, which is refused as past before any field is
		// checked.
		form.btnSubmit.performClick();
		assertEquals("抱歉，不能预约过去的时间，请重新选择日期", toast());
		form.tvTime.performClick();
		form.wheelYear.setCurrentItem(1);
		form.timeDialog.findViewById(R.id.tv_time_confirm).performClick();
		form.btnSubmit.performClick();
		// The fields are checked in this order: company, then phone, then name, each with its own
		// message.
		assertEquals("请输入公司名字", toast());
		form.etCompany.setText("星河物流");
		// Ten digits are refused as a malformed phone number.
		form.etPhone.setText("1370000000");
		form.btnSubmit.performClick();
		assertEquals("手机号格式错误", toast());
		form.etName.setText("");
		form.btnSubmit.performClick();
		assertEquals("姓名不可为空", toast());
		// None of the refused submits stored an outside booking.
		assertEquals(null, booked("2"));
	}

	@Test
	public void theInsideFormRefusesAPastTimeAndASecondBookingOfTheSameDay() throws Exception {
		HashMap<String, String> department = new HashMap<String, String>();
		department.put("todepartid", "11");
		department.put("todepartname", "研发部");
		InsideInfoActivity form = Robolectric.buildActivity(InsideInfoActivity.class,
				new Intent().putExtra("departmentHM", department)).setup().get();
		form.confirmButton.performClick();
		assertEquals("抱歉，不能预约过去的时间，请重新选择日期", toast());
		form.timeView.performClick();
		form.wheelYear.setCurrentItem(1);
		form.timeDialog.findViewById(R.id.tv_done).performClick();
		// A booking already held for the same department, at the time the form shows, makes the
		// next submit a second booking of that day.
		order("1", "11", "0").addProperty("ordertime", DateFormatUtil.parsNowTime(form.timeView.getText().toString()));
		form.confirmButton.performClick();
		AppStart.await(() -> "已经预约!".equals(toast()));
		// The refused submit adds nothing: this card still has only the one order.
		assertEquals(1, backend.store().where("orders", "cardno", AppStart.CARD).size());
	}
}
