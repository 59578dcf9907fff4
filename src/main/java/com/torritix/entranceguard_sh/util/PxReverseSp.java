/*
 * Converts between pixels and sp using the display's scaledDensity, adding 0.5 to each result; at
 * a density of 2, 30 px gives 15.5 sp.
 */
package com.torritix.entranceguard_sh.util;

import android.content.Context;

public class PxReverseSp {

	public static float px2sp(Context c,float pxValue){
		float fontScale = c.getResources().getDisplayMetrics().scaledDensity;
		return (pxValue/fontScale + 0.5f);
	}
	
	public static float sp2px(Context c,float spValue){
		float fontScale = c.getResources().getDisplayMetrics().scaledDensity;
		return (spValue*fontScale + 0.5f);
	}
	
}
