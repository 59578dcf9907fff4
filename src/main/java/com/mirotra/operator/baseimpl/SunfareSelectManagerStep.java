/*
 * Step that selects TaskFactory.sunfare12 through the manager's bConn, which is read when the step
 * runs, not when it is built.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseStep;
import com.mirotra.operator.manager.MiroTraManager;

class SunfareSelectManagerStep implements BaseStep{
	
	private final MiroTraManager manager;
	
	SunfareSelectManagerStep(MiroTraManager m){
		
		this.manager = m;
	}

	@Override
	public void doStep() {
		
		this.manager.bConn.sunfareAPI.SunfareSelect(TaskFactory.sunfare12);
	}

}
