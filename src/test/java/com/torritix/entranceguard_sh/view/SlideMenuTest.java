/*
 * Checks SlideMenu with a content view and a single left menu, both added with layout params built
 * from attributes. The menu starts closed with the left view invisible. Asking for the side that
 * has no menu leaves it closed. Opening the left menu shifts the content by the menu's 200 px
 * width and shows the menu, and closing puts both back.
 */
package com.torritix.entranceguard_sh.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.torritix.entranceguard_sh.R;

@RunWith(RobolectricTestRunner.class)
public class SlideMenuTest {

	/**
	 * Advances the main looper's clock by one second, so the open and close animations have
	 * finished before positions are read.
	 */
	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void opensTheLeftMenuAndClosesAgain() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SlideMenu menu = new SlideMenu(activity, null);
		View content = new View(activity);
		View left = new View(activity);
		// The children come in with their layout_role the way a layout inflates them.
		menu.addView(content, menu.generateLayoutParams(Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.layout_width, "match_parent")
				.addAttribute(android.R.attr.layout_height, "match_parent").build()));
		// The first child carries no layout_role. This one is marked primaryMenu, and its 200px
		// width is the offset content.getLeft() reaches once the menu is open.
		menu.addView(left, menu.generateLayoutParams(Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.layout_width, "200px")
				.addAttribute(android.R.attr.layout_height, "match_parent")
				.addAttribute(R.attr.layout_role, "primaryMenu").build()));
		activity.setContentView(menu);
		settle();
		assertFalse(menu.isOpen());
		assertEquals(View.INVISIBLE, left.getVisibility());

		// No right menu: nothing opens.
		menu.open(true, true);
		assertFalse(menu.isOpen());

		menu.open(false, true);
		// isOpen is true right away, but content.getLeft() only reaches 200 after settle() has run
		// the slide.
		assertTrue(menu.isOpen());
		settle();
		assertEquals(200, content.getLeft());
		assertEquals(View.VISIBLE, left.getVisibility());

		menu.close(true);
		assertFalse(menu.isOpen());
		settle();
		assertEquals(0, content.getLeft());
		assertEquals(View.INVISIBLE, left.getVisibility());
	}
}
