/*
 * Callback that hands back a list of positions together with keys.
 */
package com.mirotra.operator.base;

import java.util.ArrayList;

public interface BaseKeyData3 {
	
	void dataBack(ArrayList positions,ArrayList keys);

}
