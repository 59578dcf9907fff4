/*
 * Keeps the bill screen's views in three arrays in constructor order, so index 0 is month1, label1
 * and radio1. changeImageBtn must run before changeImageBtnTextColor, because the colour pass
 * reads the selection the first call sets. changeRadioBtn toggles one radio on its own.
 */
package com.torritix.entranceguard_sh.constant;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;

/**
 * Selection state of the bill screen: the six month tabs of the history page (icon and label) and
 * the three radio icons of the pay page. The selected month is the one whose icon isSelected.
 */
public class ChangeControlState {
	private final ImageView[] monthIcons;
	private final TextView[] monthLabels;
	private final ImageView[] radios;
	private final Context context;

	public ChangeControlState(ImageView month1, ImageView month2, ImageView month3,
			ImageView month4, ImageView month5, ImageView month6, TextView label1,
			TextView label2, TextView label3, TextView label4, TextView label5,
			TextView label6, ImageView radio1, ImageView radio2, ImageView radio3,
			Context context) {
		monthIcons = new ImageView[] { month1, month2, month3, month4, month5, month6 };
		monthLabels = new TextView[] { label1, label2, label3, label4, label5, label6 };
		radios = new ImageView[] { radio1, radio2, radio3 };
		this.context = context;
	}

	/** Selects month tab index (0..5) and unselects the others. */
	public void changeImageBtn(int index) {
		for (int i = 0; i < monthIcons.length; i++) {
			// An index outside 0..5 unselects every tab.
			monthIcons[i].setSelected(i == index);
		}
	}

	/** Colours the label of the selected month tab, the others grey. */
	public void changeImageBtnTextColor() {
		for (int i = 0; i < monthLabels.length; i++) {
			monthLabels[i].setTextColor(context.getResources().getColor(
					monthIcons[i].isSelected() ? R.color.slate_blue : R.color.gray));
		}
	}

	/** Ticks or unticks radio index (0..2); the sum and the bills to pay follow isSelected. */
	public void changeRadioBtn(int index) {
		// An index outside 0..2 throws ArrayIndexOutOfBoundsException.
		ImageView radio = radios[index];
		radio.setSelected(!radio.isSelected());
		// The background follows the new state, so a second call on the same index restores the
		// normal drawable.
		radio.setBackgroundResource(radio.isSelected() ? R.drawable.charge_botton_radio_selected
				: R.drawable.charge_botton_radio_normal);
	}
}
