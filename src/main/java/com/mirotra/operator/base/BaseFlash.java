/*
 * Listener for the record flag read back from the card after reconnecting.
 */
package com.mirotra.operator.base;

import android.content.Context;

/**
 * Told the card's record flag after an automatic reconnect.
 */
public interface BaseFlash {
	void checkStatus(Context context, String status);
}
