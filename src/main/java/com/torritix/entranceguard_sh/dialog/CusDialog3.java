/*
 * Parts-based builder like CusDialog's, whose positive setter takes no colour; create binds the
 * shared layout into a new CusDialog3.
 */
package com.torritix.entranceguard_sh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.torritix.entranceguard_sh.R;

/**
 * 提示对话框: a title, a message and buttons in the layout's own colours; (null, null) leaves
 * the negative button out.
 */
public class CusDialog3 extends Dialog {

	public CusDialog3(Context context) {
		super(context, R.style.CusDialog);
	}

	public static class Builder extends CusDialog.Parts<Builder> {

		public Builder(Context context) {
			super(context);
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			// Colour is fixed at 0 here, so bind never recolours this positive button.
			return positive(text, 0, listener);
		}

		public CusDialog3 create() {
			return bind(new CusDialog3(context));
		}
	}
}
