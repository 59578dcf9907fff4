/*
 * A holder class only; ScrollDetector is nested in it, so code names it
 * ScrollDetectors.ScrollDetector.
 */
package com.torritix.entranceguard_sh.view;

/**
 * Scroll detectors of SlideMenu. interfaces.IScrollDetectorFactory hands out a ScrollDetector
 * for a view; nothing in the app asks one anything yet, so the type has no members.
 */
public class ScrollDetectors {

	public interface ScrollDetector {
	}
}
