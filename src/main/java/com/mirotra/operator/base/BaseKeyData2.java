/*
 * Single-method callback that hands back an untyped list of data.
 */
package com.mirotra.operator.base;

import java.util.ArrayList;

public interface BaseKeyData2 {
	
	void dataBack(ArrayList datas);

}
