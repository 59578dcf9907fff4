/*
 * Converts dp to pixels by the display density, rounded to the nearest pixel.
 */
package com.torritix.entranceguard_sh.util;

import android.content.Context;

public class PxReverseDip {

	public static int dip2px(Context c, float dipValue) {
		float scale = c.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds: 7dp at density 1.5 gives 10.5 + 0.5, so 11.
		return (int) (dipValue * scale + 0.5f);
	}
}
