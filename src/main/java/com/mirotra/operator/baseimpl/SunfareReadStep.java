/*
 * Step that requests SunfareRead(1, 0, 124); 124 bytes is the shortest reply KeyScanCallback
 * accepts.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.manager.MiroTraManager;

class SunfareReadStep implements BaseStep{
	
	private final MiroTraManager manager;
	
	SunfareReadStep(MiroTraManager m){
		
		this.manager = m;
	}

	@Override
	public void doStep() {
		
		this.manager.bConn.sunfareAPI.SunfareRead(1, 0, 124);
	}

}
