package com.zenbevio.secure.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/** Stand-in for the payment SDK's saved view state: the pattern as LockIndicator serialises it. */
public class SavedState extends View.BaseSavedState {
	private final String serializedPattern;

	public SavedState(Parcelable superState, String serializedPattern) {
		super(superState);
		this.serializedPattern = serializedPattern;
	}

	private SavedState(Parcel in) {
		super(in);
		serializedPattern = in.readString();
	}

	public String getSerializedPattern() {
		return serializedPattern;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(serializedPattern);
	}

	public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
		public SavedState createFromParcel(Parcel in) {
			return new SavedState(in);
		}

		public SavedState[] newArray(int size) {
			return new SavedState[size];
		}
	};
}
