/*
 * Callback receiving a scanned key list, or null when reading fails.
 */
package com.mirotra.operator.base;

import java.util.ArrayList;

public interface BaseKeyData {
	
	void dataBack(ArrayList keys);

}
