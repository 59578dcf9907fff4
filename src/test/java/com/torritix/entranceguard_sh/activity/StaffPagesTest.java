/*
 * Covers the staff pages reached from the main screen after a stored login: the offers list and
 * detail, the company message page, the profile, the card password change and the upgrade
 * download. Most tests launch through start() and follow each click with AppStart.next, comparing
 * views with rows read from the backend's store. sync runs the offer and company sync threads
 * directly to read the new-item counts they store. awaitSync waits for the launch's card sync to
 * end, so later card commands do not overlap it. login builds a LoginActivity directly and submits
 * a PIN, which shows which PIN the card accepts after a password change.
 */
package com.torritix.entranceguard_sh.activity;

import static com.torritix.entranceguard_sh.AppStart.await;
import static com.torritix.entranceguard_sh.AppStart.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torritix.entranceguard_sh.AppStart;
import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.activity.dialog.UpgradeDialogActivity;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.host.backend.BackendServer;
import com.torritix.host.reader.CardReader;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Offers, company message, profile, password change and upgrade, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class StaffPagesTest {

	/**
	 * Package-private; set in setUp from AppStart.up() and read for the expected backend rows.
	 */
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

	private MainActivity start() throws Exception {
		AppStart.launch();
		return next(MainActivity.class);
	}

	@Test
	public void offersListWithPicturesAndOpenDetail() throws Exception {
		// The row with acID 1 supplies the intro, name and detail that the list and the detail
		// page must show.
		JsonObject offer = backend.store().find("activities", "acID", "1");
		MainActivity main = start();
		main.findViewById(R.id.preferential).performClick();
		PerentialInfoActivity offers = next(PerentialInfoActivity.class);
		ListView list = offers.perential_list;
		// The adapter is set later, and rows exist only after layout, so both are awaited before
		// getChildAt(0).
		await(() -> list.getAdapter() != null && list.getChildCount() > 0);
		View row = list.getChildAt(0);
		assertEquals(offer.get("intro").getAsString(), ((TextView) row.findViewById(R.id.tv_intro)).getText().toString());
		ImageView logo = (ImageView) row.findViewById(R.id.iv_logo);
		// The 16-pixel offer picture, not the placeholder shown while it loads.
		await(() -> logo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 16);

		// Clicks position 0 through the list, which must open the detail page for that same offer.
		shadowOf(list).performItemClick(0);
		PerentialDetailActivity detail = next(PerentialDetailActivity.class);
		assertEquals(offer.get("acname").getAsString(), ((TextView) detail.findViewById(R.id.perential_name)).getText().toString());
		assertEquals(offer.get("detail").getAsString(), ((TextView) detail.findViewById(R.id.perential_content)).getText().toString());
	}

	/** The sync threads' counts after the counts are zeroed: offers, company messages. */
	private static int[] sync(MainActivity main) throws InterruptedException {
		// Zeroing both counts first means the values read afterwards are only what these two
		// threads wrote. The -1 defaults make a missing key show up.
		main.sp.edit().putInt(EntranceGuardFileUtil.SP_KEY_PERENTIAL_COUNT, 0).putInt(EntranceGuardFileUtil.SP_KEY_COMPANY_COUNT, 0).commit();
		// Both threads are started before either is joined, so they run at the same time. The
		// joins ensure both have ended before the counts are read.
		Thread offers = new PerentialSyncThread(main), messages = new CompanySyncThread(main);
		offers.start();
		messages.start();
		offers.join();
		messages.join();
		return new int[] {main.sp.getInt(EntranceGuardFileUtil.SP_KEY_PERENTIAL_COUNT, -1), main.sp.getInt(EntranceGuardFileUtil.SP_KEY_COMPANY_COUNT, -1)};
	}

	/** Offers and the company message the user has opened are not counted as new again; new ones are. */
	@Test
	public void seenOffersAndMessagesAreNotCountedAgain() throws Exception {
		MainActivity main = start();
		TextView offersHint = (TextView) main.findViewById(R.id.preferential_hint);
		TextView messagesHint = (TextView) main.findViewById(R.id.companyinfo_hint);
		// At start one offer and one message are new, so both badges must show 1.
		await(() -> "1".equals(offersHint.getText().toString()) && offersHint.getVisibility() == View.VISIBLE
				&& "1".equals(messagesHint.getText().toString()) && messagesHint.getVisibility() == View.VISIBLE);
		main.findViewById(R.id.preferential).performClick();
		PerentialInfoActivity offers = next(PerentialInfoActivity.class);
		// Once the offers list has its adapter, that offer no longer counts: sync gives {0, 1}.
		await(() -> offers.perential_list.getAdapter() != null);
		assertArrayEquals(new int[] {0, 1}, sync(main));
		main.findViewById(R.id.companyinfo).performClick();
		next(CompanyInfoActivity.class);
		// After the message page is opened, neither item counts: {0, 0}.
		assertArrayEquals(new int[] {0, 0}, sync(main));

		// A second offer and a second message with a later createtime are unseen, so each count
		// must be 1 again.
		JsonObject offer = backend.store().find("activities", "acID", "1").deepCopy();
		offer.addProperty("acID", "2");
		backend.store().rows("activities").add(offer);
		JsonObject message = backend.store().find("messages", "cmid", "1").deepCopy();
		message.addProperty("cmid", "2");
		message.addProperty("createtime", "20150306-100000");
		backend.store().rows("messages").add(message);
		assertArrayEquals(new int[] {1, 1}, sync(main));
	}

	@Test
	public void companyMessageOpensItsPage() throws Exception {
		MainActivity main = start();
		main.findViewById(R.id.companyinfo).performClick();
		CompanyInfoActivity page = next(CompanyInfoActivity.class);
		WebView web = (WebView) page.findViewById(R.id.web_view_id);
		// The page's WebView must have loaded the message's weburl.
		assertEquals(backend.store().find("messages", "cmid", "1").get("weburl").getAsString(), shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void profileShowsStoredStaffAndPicture() throws Exception {
		JsonObject staff = backend.store().find("staff", "cardno", AppStart.CARD);
		MainActivity main = start();
		main.findViewById(R.id.user_logo).performClick();
		PersonalInfoActivity me = next(PersonalInfoActivity.class);
		assertEquals(staff.get("staffname").getAsString(), me.nameView.getText().toString());
		assertEquals("男", me.genderView.getText().toString());
		assertEquals(staff.get("stafftelno").getAsString(), me.telView.getText().toString());
		// The photo view must show the exact bitmap object the activity holds, and that bitmap
		// must be the 16-pixel-wide backend picture.
		await(() -> me.photoView.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) me.photoView.getDrawable()).getBitmap() == me.photoBitmap);
		assertEquals(16, me.photoBitmap.getWidth());
	}

	/** Waits until the main screen has synced the card (one card task at a time, as a user waits). */
	private static void awaitSync() throws InterruptedException {
		// Either toast ends the start's card sync. The reset then clears them, so later checks
		// only see toasts raised after this point.
		await(() -> ShadowToast.showedToast("同步完成") || ShadowToast.showedToast("没有需要更新的钥匙"));
		ShadowToast.reset();
	}

	/**
	 * Runs from a fresh start through the profile page. Submit returns before the card answers, so
	 * callers wait for the outcome.
	 */
	private void changePassword(String old, String pin) throws Exception {
		MainActivity main = start();
		awaitSync();
		main.findViewById(R.id.user_logo).performClick();
		next(PersonalInfoActivity.class).findViewById(R.id.tv_modifyPw).performClick();
		ModifyePwActivity pw = next(ModifyePwActivity.class);
		pw.oldPwdEdit.setText(old);
		pw.newPwdEdit.setText(pin);
		pw.confirmPwdEdit.setText(pin);
		pw.btnSubmit.performClick();
	}

	/**
	 * Built and set up directly with Robolectric, then the PIN is typed and submitted. The caller
	 * waits for the result.
	 */
	private LoginActivity login(String pin) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_safe_pw)).setText(pin);
		login.findViewById(R.id.do_login).performClick();
		return login;
	}

	@Test
	public void passwordChangeTakesEffectOnTheCard() throws Exception {
		changePassword("123456", "654321");
		next(PersonalInfoActivity.class);
		assertEquals(344, backend.store().find("staff", "cardno", AppStart.CARD).get("domainpwd").getAsString().length());

		// The reader is still linked: the login runs at once and keeps the stored pairing.
		login("654321");
		next(MainActivity.class);
		awaitSync();
		assertEquals(CardReader.get().address, EntranceGuardFileUtil.readBluetoothData().get("address"));
		// The old PIN must now be refused by the card with the wrong-PIN toast.
		login("123456");
		await(() -> ShadowToast.showedToast("安全域密码错误, \n若连续输入3次错误密码卡将锁定"));
	}

	@Test
	public void wrongOldPasswordIsRefusedByTheCard() throws Exception {
		// The card refuses a wrong old password, so afterwards the original PIN must still reach
		// MainActivity.
		changePassword("111111", "654321");
		await(() -> ShadowToast.showedToast("指令操作失败"));
		login("123456");
		next(MainActivity.class);
	}

	/** Nothing is sent while the new password equals the old one or its confirmation differs. */
	@Test
	public void passwordInputsAreCheckedBeforeSending() {
		ModifyePwActivity pw = Robolectric.buildActivity(ModifyePwActivity.class).setup().get();
		pw.oldPwdEdit.setText("123456");
		pw.newPwdEdit.setText("123456");
		pw.confirmPwdEdit.setText("123456");
		// doSan is called directly. Each failed check must show its toast, and the loading dialog
		// must never be shown.
		pw.doSan();
		assertTrue(ShadowToast.showedToast("新密码与原密码不能相同!"));
		pw.newPwdEdit.setText("654321");
		pw.confirmPwdEdit.setText("654322");
		pw.doSan();
		assertTrue(ShadowToast.showedToast("两次密码输入不一致，请重输入！"));
		assertFalse(pw.loadingDialog.isShowing());
	}

	@Test
	public void upgradeDownloadsToTheFileTheInstallerOpens() throws Exception {
		MainActivity main = start();
		main.findViewById(R.id.layout_about).performClick();
		UpgradeDialogActivity dialog = next(UpgradeDialogActivity.class);
		dialog.findViewById(R.id.btn_download).performClick();
		Intent[] install = new Intent[1];
		// Each poll takes every started intent and keeps the ACTION_VIEW one, so other starts
		// cannot hide the installer intent.
		await(() -> {
			Intent i;
			while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
				if (Intent.ACTION_VIEW.equals(i.getAction()))
					install[0] = i;
			return install[0] != null;
		});
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The progress bar must be at 100 by the time the installer is started.
		assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.download_progress)).getProgress());
		// The served file is found by the name in the backend's upgrade settings under
		// stubs/data/files. It must match the file the install intent points to, byte for byte.
		File apk = new File(new File("stubs/data/files"), backend.store().settings("upgrade").get("file").getAsString());
		assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
	}
}
