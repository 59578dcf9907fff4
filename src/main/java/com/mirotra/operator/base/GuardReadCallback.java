/*
 * Callback reporting a success flag together with an untyped data list.
 */
package com.mirotra.operator.base;

import java.util.ArrayList;

public interface GuardReadCallback {
	
	void callback(boolean result,ArrayList datas);

}
