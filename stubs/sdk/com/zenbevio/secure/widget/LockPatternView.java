package com.zenbevio.secure.widget;

/** Stand-in for the payment SDK's pattern lock view: only its display modes are used. */
public class LockPatternView {
	public enum DisplayMode {
		Correct, Animate, Wrong
	}
}
