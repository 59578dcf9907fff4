package com.torritix.entranceguard_sh.activity;

import static com.torritix.entranceguard_sh.AppStart.await;
import static com.torritix.entranceguard_sh.AppStart.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torritix.entranceguard_sh.AppStart;
import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.torritix.host.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Offers, company message, profile, password change and upgrade, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class StaffPagesTest {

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
		JsonObject offer = backend.store().find("activities", "acID", "1");
		MainActivity main = start();
		main.findViewById(R.id.preferential).performClick();
		PerentialInfoActivity offers = next(PerentialInfoActivity.class);
		ListView list = offers.perential_list;
		await(() -> list.getAdapter() != null && list.getChildCount() > 0);
		View row = list.getChildAt(0);
		assertEquals(offer.get("intro").getAsString(), ((TextView) row.findViewById(R.id.tv_intro)).getText().toString());
		ImageView logo = (ImageView) row.findViewById(R.id.iv_logo);
		await(() -> logo.getDrawable() instanceof BitmapDrawable);
		assertEquals(16, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());

		shadowOf(list).performItemClick(0);
		PerentialDetailActivity detail = next(PerentialDetailActivity.class);
		assertEquals(offer.get("acname").getAsString(), ((TextView) detail.findViewById(R.id.perential_name)).getText().toString());
		assertEquals(offer.get("detail").getAsString(), ((TextView) detail.findViewById(R.id.perential_content)).getText().toString());
	}

	/** The offers the list showed are not counted as new by the next sync; a new one is. */
	@Test
	public void seenOffersAreNotCountedAgain() throws Exception {
		MainActivity main = start();
		TextView hint = (TextView) main.findViewById(R.id.preferential_hint);
		await(() -> "1".equals(hint.getText().toString()) && hint.getVisibility() == View.VISIBLE);
		main.findViewById(R.id.preferential).performClick();
		PerentialInfoActivity offers = next(PerentialInfoActivity.class);
		await(() -> offers.perential_list.getAdapter() != null);

		JsonObject added = backend.store().find("activities", "acID", "1").deepCopy();
		added.addProperty("acID", "2");
		backend.store().rows("activities").add(added);
		main.sp.edit().putInt(EntranceGuardFileUtil.SP_KEY_PERENTIAL_COUNT, 0).commit();
		Thread sync = new PerentialSyncThread(main);
		sync.start();
		sync.join();
		assertEquals(1, main.sp.getInt(EntranceGuardFileUtil.SP_KEY_PERENTIAL_COUNT, -1));
	}
}
