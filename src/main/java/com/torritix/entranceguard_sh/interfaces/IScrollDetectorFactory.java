/*
 * Factory contract that builds a ScrollDetector for a given View.
 */
package com.torritix.entranceguard_sh.interfaces;

import android.view.View;

import com.torritix.entranceguard_sh.view.ScrollDetectors.ScrollDetector;

public interface IScrollDetectorFactory {
    ScrollDetector newScrollDetector(View view);
}
