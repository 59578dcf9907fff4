/*
 * Builds each of the app's three custom dialog types on a bare Activity. It checks that their
 * builders put the title, message, buttons and content into the layout ids they share, and that
 * button clicks reach the given listeners. Each listener records its name plus the which value it
 * receives into clicks, so the list shows which buttons fired and in what order.
 */
package com.torritix.entranceguard_sh.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.torritix.entranceguard_sh.R;

@RunWith(RobolectricTestRunner.class)
public class CusDialogTest {

	/**
	 * Gives the dialogs a window context; JUnit makes a new instance for each test, so the
	 * activity is built anew each time.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Shared by all listeners within one test; with a new instance per test, it starts empty each
	 * time.
	 */
	private final List<String> clicks = new ArrayList<String>();

	private DialogInterface.OnClickListener listener(final String name) {
		// BUTTON_POSITIVE is -1 and BUTTON_NEGATIVE is -2, so a positive click named ok records
		// "ok-1".
		return (dialog, which) -> clicks.add(name + which);
	}

	private static View part(Dialog dialog, int id) {
		return dialog.findViewById(id);
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void cusDialogShowsItsTextsAndRunsEachButtonsListener() {
		// The positive button takes its text colour as an ARGB int alongside the label.
		CusDialog dialog = new CusDialog.Builder(activity).setTitle("提示").setMessage("确认退出程序?")
				.setPositiveButton("确定", 0xFFAA0000, listener("ok")).setNegativeButton("取消", listener("no"))
				.create();
		dialog.show();
		assertTrue(dialog.isShowing());
		assertEquals("提示", text(dialog, R.id.cus_dialog_title));
		assertEquals("确认退出程序?", text(dialog, R.id.cus_dialog_message));
		Button positive = (Button) part(dialog, R.id.cus_dialog_positive);
		assertEquals("确定", positive.getText().toString());
		// The button must carry exactly the colour passed to the builder.
		assertEquals(0xFFAA0000, positive.getCurrentTextColor());
		positive.performClick();
		part(dialog, R.id.cus_dialog_negative).performClick();
		// Both clicks are recorded in click order, which reads "[ok-1, no-2]".
		assertEquals("[ok" + DialogInterface.BUTTON_POSITIVE + ", no" + DialogInterface.BUTTON_NEGATIVE + "]",
				clicks.toString());

		// Without a title or a negative button those parts are not shown.
		CusDialog single = new CusDialog.Builder(activity).setMessage("已经提交预约申请，请等待系统审核")
				.setPositiveButton("确定", 0xFF0000AA, listener("ok")).create();
		// single is never shown, so the hidden parts are already set by create.
		assertEquals(View.GONE, part(single, R.id.cus_dialog_title).getVisibility());
		assertEquals(View.GONE, part(single, R.id.cus_dialog_negative).getVisibility());
	}

	@Test
	public void cusDialog2HoldsAContentViewAndANegativeTextFromResources() {
		TextView content = new TextView(activity);
		CusDialog2 dialog = new CusDialog2.Builder(activity).setContentView(content)
				.setPositiveButton("呼叫", 0xFF3366CC, listener("call"))
				.setNegativeButton(android.R.string.cancel, listener("no")).create();
		dialog.show();
		// The given view is added into the cus_dialog_content container, so its parent is that
		// container itself.
		assertSame(dialog.findViewById(R.id.cus_dialog_content), content.getParent());
		// A negative label given as a string resource id is resolved through the activity.
		assertEquals(activity.getString(android.R.string.cancel), text(dialog, R.id.cus_dialog_negative));
		part(dialog, R.id.cus_dialog_negative).performClick();
		assertEquals("[no" + DialogInterface.BUTTON_NEGATIVE + "]", clicks.toString());

		CusDialog2 paid = new CusDialog2.Builder(activity).setTitle("支付成功").setMessage("该流量包当月还可\n购买充值3次")
				.setPositiveButton("确 定", 0xFF3366CC, listener("ok")).setNegativeButton(null, null).create();
		paid.show();
		assertEquals("支付成功", text(paid, R.id.cus_dialog_title));
		assertEquals(View.GONE, part(paid, R.id.cus_dialog_negative).getVisibility());
	}

	@Test
	public void cusDialog3ShowsOnlyItsPositiveButtonForNullNegative() {
		CusDialog3 dialog = new CusDialog3.Builder(activity).setTitle("提示").setMessage("交易取消")
				.setPositiveButton("确定", listener("ok")).setNegativeButton(null, null).create();
		dialog.show();
		assertEquals("交易取消", text(dialog, R.id.cus_dialog_message));
		assertEquals(View.GONE, part(dialog, R.id.cus_dialog_negative).getVisibility());
		part(dialog, R.id.cus_dialog_positive).performClick();
		// clicks holds only this test's single positive click.
		assertEquals("[ok" + DialogInterface.BUTTON_POSITIVE + "]", clicks.toString());
	}
}
