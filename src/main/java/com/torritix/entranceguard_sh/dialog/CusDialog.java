/*
 * Builds the app's styled dialogs from one layout. A builder derived from Parts only records
 * texts, a content view and button listeners. Its create makes a new dialog and calls bind, which
 * sets cus_dialog as the content, fills each part and wires both buttons. CusDialog2 and
 * CusDialog3 reuse Parts with their own button setters, so all three share this filling logic.
 */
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
		// Every dialog built here uses the CusDialog style resource, as CusDialog2 and CusDialog3
		// do.
		super(context, R.style.CusDialog);
	}

	/**
	 * The parts a dialog is built from, shared by the builders of CusDialog, CusDialog2 and
	 * CusDialog3; B is the builder itself, so that the setters chain.
	 */
	public abstract static class Parts<B extends Parts<B>> {

		/**
		 * Package-private so each builder's create, and CusDialog2's resource setter, can read it.
		 */
		final Context context;

		private String title;

		private String message;

		private View contentView;

		private String positiveText;

		private int positiveColor;

		private DialogInterface.OnClickListener positiveListener;

		private String negativeText;

		private DialogInterface.OnClickListener negativeListener;

		Parts(Context context) {
			this.context = context;
		}

		/**
		 * The cast holds because each builder declares itself as B, as Builder extends
		 * Parts<Builder> does.
		 */
		@SuppressWarnings("unchecked")
		private B self() {
			return (B) this;
		}

		public B setTitle(String title) {
			this.title = title;
			return self();
		}

		public B setMessage(String message) {
			this.message = message;
			return self();
		}

		public B setContentView(View contentView) {
			this.contentView = contentView;
			return self();
		}

		/** color 0 keeps the button's own colour. */
		B positive(String text, int color, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveColor = color;
			positiveListener = listener;
			return self();
		}

		public B setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return self();
		}

		/** Fills the cus_dialog layout into dialog. */
		<D extends Dialog> D bind(final D dialog) {
			// The layout must be set first; every findViewById below depends on it.
			dialog.setContentView(R.layout.cus_dialog);
			setText((TextView) dialog.findViewById(R.id.cus_dialog_title), title);
			setText((TextView) dialog.findViewById(R.id.cus_dialog_message), message);
			// An added content view fills the width and wraps its height; the message TextView is
			// still there and is hidden only when message is null.
			if (contentView != null) {
				((FrameLayout) dialog.findViewById(R.id.cus_dialog_content)).addView(contentView,
						new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			Button positive = (Button) dialog.findViewById(R.id.cus_dialog_positive);
			setText(positive, positiveText);
			if (positiveColor != 0) {
				positive.setTextColor(positiveColor);
			}
			// Listeners are copied into finals at bind time, so later setter calls on the builder
			// do not change a dialog already created.
			final DialogInterface.OnClickListener onPositive = positiveListener;
			positive.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The click reports the built dialog and BUTTON_POSITIVE, so one listener can
					// dismiss it or tell the buttons apart.
					onPositive.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			Button negative = (Button) dialog.findViewById(R.id.cus_dialog_negative);
			setText(negative, negativeText);
			final DialogInterface.OnClickListener onNegative = negativeListener;
			negative.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onNegative.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			});
			return dialog;
		}
	}

	private static void setText(TextView view, String text) {
		view.setText(text);
		// Only null hides a view, as GONE, so it takes no space; an empty string leaves it
		// visible.
		view.setVisibility(text == null ? View.GONE : View.VISIBLE);
	}

	public static class Builder extends Parts<Builder> {

		public Builder(Context context) {
			super(context);
		}

		public Builder setPositiveButton(String text, int color, DialogInterface.OnClickListener listener) {
			return positive(text, color, listener);
		}

		public CusDialog create() {
			return bind(new CusDialog(context));
		}
	}
}
