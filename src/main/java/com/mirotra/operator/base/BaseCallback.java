/*
 * Reply contract of the card tasks; a Task pairs each step with the callback at the same list
 * position.
 */
package com.mirotra.operator.base;

/**
 * Receives the reply of the step at stepIndex: result[0] is the status word in hex (or "0",
 * "0x62", "0x63", "0x64", "1000", "2000"), result[1] the reply data in hex or null.
 */
public interface BaseCallback {
	void callback(String action, int stepIndex, String[] result);
}
