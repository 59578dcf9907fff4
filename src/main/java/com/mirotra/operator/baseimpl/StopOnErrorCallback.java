/*
 * Callback that, when the reply's first field equals "1000", stops the running task and then
 * delivers null to the key listener; any other reply is ignored.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseCallback;
import com.mirotra.operator.base.BaseKeyData;
import com.mirotra.operator.manager.MiroTraManager;

class StopOnErrorCallback implements BaseCallback {
	
	private final MiroTraManager manager;

	private final BaseKeyData keyData;
	
    StopOnErrorCallback(MiroTraManager manager,BaseKeyData keyData){

    	this.manager = manager;
    	this.keyData = keyData;
    }

	@Override
	public void callback(String type, int mode, String[] data) {
		
		 if ((data[0]).equals("1000")) {
			 
			 this.manager.stopTask();
			 this.keyData.dataBack(null);
		}
	}
}
