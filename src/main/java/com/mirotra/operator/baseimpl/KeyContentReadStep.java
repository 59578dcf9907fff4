/*
 * Step that issues SunfareRead(position*2+1, 0, 64), the content read for a key slot; for slot 3
 * the first argument is 7.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.manager.MiroTraManager;

class KeyContentReadStep implements BaseStep{
	
	final KeyScanCallback owner;
	private final MiroTraManager manager;
	private final Integer position;
	KeyContentReadStep(KeyScanCallback outter,MiroTraManager em,Integer p){
		this.owner = outter;
		this.manager = em;
		this.position = p;
	}
	@Override
	public void doStep() {
		this.manager.bConn.sunfareAPI.SunfareRead(position.intValue() * 2 + 1, 0, 64);
	}
}
