/*
 * Checks that the packaged resources load under Robolectric and that the raw ids written as
 * numbers in code map to the expected entries. This keeps the generated R ids and those pinned
 * numbers in step.
 */
package com.torritix.entranceguard_sh;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources aapt packaged load under Robolectric, with the raw ids the code uses. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void pinnedRawIdsResolveToTheirResources() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(context.getString(R.string.network_error), context.getString(0x7f080003));
		// Entry names tie each pinned number to its resource without depending on the resource's
		// content.
		assertEquals("network_error", context.getResources().getResourceEntryName(0x7f080003));
		assertEquals("progress_dialog", context.getResources().getResourceEntryName(0x7f090002));
		assertEquals("iv_loading", context.getResources().getResourceEntryName(0x7f05007c));
	}
}
