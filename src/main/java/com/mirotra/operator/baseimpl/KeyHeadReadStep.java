/*
 * Step that issues SunfareRead(position*2, 0, 32), the head read for a key slot; for slot 3 the
 * first argument is 6.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.manager.MiroTraManager;

class KeyHeadReadStep implements BaseStep{
	
	final KeyScanCallback owner;
	private final MiroTraManager manager;
	private final Integer position;
	KeyHeadReadStep(KeyScanCallback outter,MiroTraManager em,Integer p){
		this.owner = outter;
		this.manager = em;
		this.position = p;
	}
	@Override
	public void doStep() {
		this.manager.bConn.sunfareAPI.SunfareRead(position.intValue() * 2, 0, 32);
	}
}
