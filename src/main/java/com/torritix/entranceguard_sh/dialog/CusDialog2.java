/*
 * Uses the same Parts builder as CusDialog but returns a CusDialog2; only the resource-id overload
 * of setNegativeButton is new.
 */
package com.torritix.entranceguard_sh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.torritix.entranceguard_sh.R;

/**
 * 自定义对话框 of the flow and phone-bill screens: as CusDialog, and its negative button text may
 * be a string resource; (null, null) leaves that button out.
 */
public class CusDialog2 extends Dialog {

	public CusDialog2(Context context) {
		super(context, R.style.CusDialog);
	}

	public static class Builder extends CusDialog.Parts<Builder> {

		public Builder(Context context) {
			super(context);
		}

		public Builder setPositiveButton(String text, int color, DialogInterface.OnClickListener listener) {
			return positive(text, color, listener);
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			// The id is turned into text at call time through the builder's context, then stored
			// like a plain string.
			return setNegativeButton(context.getString(textId), listener);
		}

		public CusDialog2 create() {
			return bind(new CusDialog2(context));
		}
	}
}
