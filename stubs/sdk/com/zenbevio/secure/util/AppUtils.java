package com.zenbevio.secure.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

/** Stand-in for the payment SDK's helpers: toast, empty check, bitmap by drawable name. */
public class AppUtils {

	public static void showToast(Context context, String message, int duration) {
		Toast.makeText(context, message, duration).show();
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static Bitmap loadBitmap(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		return BitmapFactory.decodeResource(context.getResources(), id);
	}
}
