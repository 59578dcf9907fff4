/*
 * Abstract callback whose requestBack ignores the context and task code and passes only the data
 * string on to receiveSuccess.
 */
package com.torritix.entranceguard_sh.listener;

import android.content.Context;

import com.torritix.entranceguard_sh.constant.NetworkTask;

public abstract class DataBackListener {


	public void requestBack(Context context, NetworkTask resultCode, String dataString){
		receiveSuccess(dataString);
	}
	public abstract void receiveSuccess(String data);
}
