package com.torritix.entranceguard_sh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;

/**
 * 自定义对话框: title, message or a content view, and up to two buttons, built by Builder. A
 * part that is not set is not shown. A button only calls its listener; the listener dismisses.
 */
public class CusDialog extends Dialog {

	public CusDialog(Context context) {
		super(context, R.style.CusDialog);
	}

	/** Fills the cus_dialog layout into dialog; positiveColor 0 keeps the button's own colour. */
	static void bind(final Dialog dialog, String title, String message, View contentView, String positiveText,
			int positiveColor, final DialogInterface.OnClickListener positiveListener, String negativeText,
			final DialogInterface.OnClickListener negativeListener) {
		dialog.setContentView(R.layout.cus_dialog);
		setText((TextView) dialog.findViewById(R.id.cus_dialog_title), title);
		setText((TextView) dialog.findViewById(R.id.cus_dialog_message), message);
		if (contentView != null) {
			((FrameLayout) dialog.findViewById(R.id.cus_dialog_content)).addView(contentView,
					new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		Button positive = (Button) dialog.findViewById(R.id.cus_dialog_positive);
		setText(positive, positiveText);
		if (positiveColor != 0) {
			positive.setTextColor(positiveColor);
		}
		positive.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
			}
		});
		Button negative = (Button) dialog.findViewById(R.id.cus_dialog_negative);
		setText(negative, negativeText);
		negative.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
			}
		});
	}

	private static void setText(TextView view, String text) {
		view.setText(text);
		view.setVisibility(text == null ? View.GONE : View.VISIBLE);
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

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public CusDialog create() {
			CusDialog dialog = new CusDialog(context);
			bind(dialog, title, message, contentView, positiveText, positiveColor, positiveListener, negativeText,
					negativeListener);
			return dialog;
		}
	}
}
