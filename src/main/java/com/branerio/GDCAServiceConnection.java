/*
 * Receives binding callbacks for the service bound by GDCAServiceUtil. On connect it wraps the
 * binder as an IBLESimService and stores it in GDCAServiceUtil.mServiceService, which getService
 * returns. On disconnect it sets that field back to null.
 */
package com.branerio;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.branerio.mmp.service.IBLESimService;

class GDCAServiceConnection implements ServiceConnection
{
	public void onServiceConnected(ComponentName className, IBinder obj)
	{
		Log.d(GDCAServiceUtil.TAG, "onServiceConnected");
		GDCAServiceUtil.mServiceService = IBLESimService.Stub.asInterface(obj);

		Log.d(GDCAServiceUtil.TAG, "onServiceConnected mServiceService:"
				+ GDCAServiceUtil.mServiceService);
	}

	public void onServiceDisconnected(ComponentName className)
	{
		Log.d(GDCAServiceUtil.TAG, "onServiceDisconnected");
		GDCAServiceUtil.mServiceService = null;
	}
}
