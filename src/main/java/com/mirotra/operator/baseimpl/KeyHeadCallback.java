/*
 * Handles the reply to one key-head read: a 32-byte reply is split, bytes 0 to 15 into the key's
 * head and bytes 16 to 31 into its response. Any other length stops the running task through the
 * manager, and nothing is delivered.
 */
package com.mirotra.operator.baseimpl;

import android.util.Log;

import com.mirotra.operator.base.BaseCallback;
import com.mirotra.operator.base.Key;
import com.mirotra.operator.manager.MiroTraManager;
import com.fenrinia.bluetooth43.BLECommon;

import java.util.ArrayList;

class KeyHeadCallback implements BaseCallback {
	
	final KeyScanCallback owner;
	
	private final Integer position;
	
	private final ArrayList positions;
	
	private final ArrayList keys;
	
	private final MiroTraManager manager;
	
	KeyHeadCallback(KeyScanCallback outter,Integer integer,ArrayList p,ArrayList k,MiroTraManager m){
		
		this.owner=outter;
		this.position = integer;
		this.positions = p;
		this.keys = k;
		this.manager = m;
	}

	@Override
	public void callback(String type, int mode, String[] data) {
		
		Log.i("操作到第" + position + "个位置", positions.size() + "是position的长度");
		byte[] head = BLECommon.hexStringToBytes(data[1]);
		if (head.length == 32) {
			// The key is found by the slot's index in positions, which grows in step with keys.
			System.arraycopy(head, 0, ((Key) keys.get(positions.indexOf( position))).head, 0, 16);
			System.arraycopy(head, 16, ((Key) keys.get(positions.indexOf( position))).response, 0, 16);
		}else{
			this.manager.stopTask();
		}
		
	}

}
