/*
 * Parses the key directory reply and schedules the per-key reads. Bytes 120 to 123 are a bitmap of
 * used slots; each set bit appends its slot number to positions and a Key with a four-byte id to
 * keys, so both lists grow in step. Each slot then gets a head read and a content read with
 * matching callbacks, run as a new task. A reply shorter than 124 bytes delivers null and stops
 * the task.
 */
package com.mirotra.operator.baseimpl;

import android.content.Context;

import com.mirotra.operator.base.BaseCallback;
import com.mirotra.operator.base.BaseKeyData;
import com.mirotra.operator.base.Key;
import com.mirotra.operator.manager.MiroTraManager;
import com.fenrinia.bluetooth43.BLECommon;

import java.util.ArrayList;
import java.util.Iterator;

class KeyScanCallback implements BaseCallback {
	
	private final BaseKeyData keyData;
	
	private final MiroTraManager manager;
	
	private final ArrayList positions;
	
	private final ArrayList keys;
	
	private final Context context;
	
	KeyScanCallback(BaseKeyData data,MiroTraManager manager,ArrayList p,ArrayList k,Context c){
		
		this.keyData = data;
		this.manager = manager;
		this.positions = p;
		this.keys = k;
		this.context = c;
	}

	@Override
	public void callback(String type, int mode, String[] data) {
		
		byte[] readdata = BLECommon.hexStringToBytes(data[1]);

		if (readdata == null || readdata.length < 124) {
			
			this.keyData.dataBack(null);
			this.manager.stopTask();
			
		}else{
			
			byte[] status = new byte[4];
			System.arraycopy(readdata, 120, status, 0, status.length);
			
			ArrayList manis = new ArrayList();
			ArrayList callbacks = new ArrayList();
			
			// each set bit of the status bytes marks a used key slot (30 slots in total)
			scan:
			for (int i = 0; i < status.length; i++) {

				for (int j = 0; j < 8; j++) {

					// i=3, j=6 would be slot 31, so only slots 1 to 30 are examined.
					if (i == 3 && j == 6) {
						break scan;
					}

					// Tests the lowest bit; the shift below brings the next bit down for the next
					// j.
					boolean b = (char) status[i] % 2 == 1 ? true : false;
					if (b) {
						positions.add(i * 8 + j + 1);
						Key key = new Key();
						
						// Offset i*32+j*4 puts each slot's id at 4*(slot-1); for i=1, j=2, slot 11
						// reads bytes 40 to 43.
						key.id = new byte[] { readdata[i * 32 + j + j * 3],
								readdata[i * 32 + (j + 1) + j * 3],
								readdata[i * 32 + (j + 2) + j * 3],
								readdata[i * 32 + (j + 3) + j * 3] };
						
						key.position =  i * 8 + j + 1;
						keys.add(key);
					}

					status[i] >>= 1;
				}
			}
			// Steps and callbacks are appended in matching order per slot, head then content.
			Iterator iterator =positions.iterator();
			
			while(iterator.hasNext()){
				
				Integer p = (Integer)iterator.next();
				manis.add(new KeyHeadReadStep(this, manager, p));
				manis.add(new KeyContentReadStep(this, manager, p));
				callbacks.add(new KeyHeadCallback(this, p, positions, keys, manager));
				callbacks.add(new KeyContentCallback(this, keys, positions, p, this.keyData));
			}
			
			// No used slots: the empty list is delivered at once instead of running an empty task.
			if(manis.size() == 0 || callbacks.size() == 0){
				
				this.keyData.dataBack(keys);
			}else{
				
				this.manager.doTask(new Task(this.context, false, manis, callbacks));
			}
		}
	}
}
