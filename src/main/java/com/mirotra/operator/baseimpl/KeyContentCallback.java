/*
 * Handles the reply to one key-content read: a 64-byte body is copied into the content of the key
 * at this callback's slot, and when that slot is the last in positions the whole key list is
 * delivered. Any other length delivers null instead.
 */
package com.mirotra.operator.baseimpl;

import com.mirotra.operator.base.BaseCallback;
import com.mirotra.operator.base.BaseKeyData;
import com.mirotra.operator.base.Key;
import com.fenrinia.bluetooth43.BLECommon;

import java.util.ArrayList;

class KeyContentCallback implements BaseCallback{
	
	final KeyScanCallback owner;

	private final ArrayList keys;
	
	private final ArrayList positions;
	
	private final Integer position;
	
	private final BaseKeyData keyData;
	
	KeyContentCallback(KeyScanCallback outter,ArrayList k,ArrayList p,Integer integer,BaseKeyData data){
		this.owner  =outter;
		this.keys = k;
		this.positions = p;
		this.position = integer;
		this.keyData = data;
	}

	@Override
	public void callback(String type, int mode, String[] data) {
		
		byte[] body = BLECommon.hexStringToBytes(data[1]);
		if (body.length == 64) {
			// indexOf turns the slot number into a list index; KeyScanCallback adds to positions
			// and keys in the same order, so that index finds the matching key.
			System.arraycopy(body, 0, ((Key) keys.get(positions.indexOf( position))).content, 0, 64);
			if(positions.indexOf(position) == positions.size() - 1){
				this.keyData.dataBack(keys);
			}
		}else{
			
			this.keyData.dataBack(null);
		}
	}

}
