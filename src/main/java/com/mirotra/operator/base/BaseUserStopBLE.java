/*
 * Single-method listener with no arguments for Bluetooth being stopped by the user.
 */
package com.mirotra.operator.base;

/**
 * Told when the user switches Bluetooth off.
 */
public interface BaseUserStopBLE {
	void doStopBLE();
}
