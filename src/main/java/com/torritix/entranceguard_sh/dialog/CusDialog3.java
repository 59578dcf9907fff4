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

	public static class Builder {

		private Context context;

		private String title;

		private String message;

		private String positiveText;

		private DialogInterface.OnClickListener positiveListener;

		private String negativeText;

		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public CusDialog3 create() {
			CusDialog3 dialog = new CusDialog3(context);
			CusDialog.bind(dialog, title, message, null, positiveText, 0, positiveListener, negativeText,
					negativeListener);
			return dialog;
		}
	}
}
