package com.torritix.entranceguard_sh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.torritix.entranceguard_sh.R;

/**
 * 自定义对话框 of the flow and phone-bill screens: as CusDialog, and its negative button text may
 * be a string resource; (null, null) leaves that button out.
 */
public class CusDialog2 extends Dialog {

	public CusDialog2(Context context) {
		super(context, R.style.CusDialog);
	}

	public static class Builder {

		private Context context;

		private String title;

		private String message;

		private View contentView;

		private String positiveText;

		private int positiveColor;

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

		public Builder setContentView(View contentView) {
			this.contentView = contentView;
			return this;
		}

		public Builder setPositiveButton(String text, int color, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveColor = color;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getString(textId), listener);
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public CusDialog2 create() {
			CusDialog2 dialog = new CusDialog2(context);
			CusDialog.bind(dialog, title, message, contentView, positiveText, positiveColor, positiveListener,
					negativeText, negativeListener);
			return dialog;
		}
	}
}
