/*
 * Starts the launcher activity under Robolectric, waits for the activity it starts next, builds
 * that one too, and prints the visible texts of both screens, then those of any dialog still
 * showing. AppStart.up must run before launch. AppStart.down runs after every run, even when a
 * step fails, because it sits in tearDown. The optional loggedIn step has to come before launch so
 * that the start sees the stored login.
 */
package com.torritix.entranceguard_sh.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torritix.entranceguard_sh.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command of the README, not a test (surefire's test names leave it out): starts the
 * launcher activity under Robolectric with the backend and card reader stand-ins up and prints the
 * screen that comes up, with its texts (a closed menu's too) and those of a dialog it shows.
 *
 *     mvn -B -q test -Dtest=StartApp [-Dstart.loggedIn=true]
 *
 * start.loggedIn stores what pairing and login store first, as on the start after a login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppStart.up();
		// Boolean.getBoolean reads a JVM system property, so only -Dstart.loggedIn=true turns this
		// on; any other value, or none, keeps the new-user start.
		if (Boolean.getBoolean("start.loggedIn"))
			AppStart.loggedIn();
		print(AppStart.launch());
		Intent[] next = new Intent[1];
		// The one-element array carries the intent across polls; once an intent is found it is
		// kept, so later polls return true without taking another intent off the queue.
		AppStart.await(() -> next[0] != null
				|| (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		// The started intent is only recorded, not run, so its activity is built and set up here
		// from the component's class name, with that same intent handed in.
		print(Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class),
				next[0]).setup().get());
		// getShownDialogs also returns dialogs that were dismissed, so isShowing picks out the
		// ones still on screen.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing()) {
				System.out.println("  dialog:");
				texts(dialog.getWindow().getDecorView(), "    ");
			}
	}

	@After
	public void tearDown() {
		AppStart.down();
	}

	private static void print(Activity screen) {
		System.out.println("screen: " + screen.getClass().getSimpleName());
		texts(screen.getWindow().getDecorView(), "  ");
	}

	private static void texts(View view, String indent) {
		// A GONE view skips its whole subtree, but INVISIBLE views still print, which is how texts
		// of something not currently open can appear.
		if (view.getVisibility() == View.GONE)
			return;
		if (view instanceof TextView) {
			TextView t = (TextView) view;
			// Non-empty text prints as is; an empty EditText prints its hint in brackets instead,
			// and an empty plain TextView prints nothing.
			if (t.getText().length() > 0)
				System.out.println(indent + t.getText());
			else if (t instanceof EditText && t.getHint() != null)
				System.out.println(indent + "[" + t.getHint() + "]");
		}
		// Children are walked depth-first in layout order with the same indent, so nesting does
		// not show in the output.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), indent);
	}
}
