/*
 * Keeps one process-wide binding to the IBLESimService exported by package com.branerio.mmp: the
 * context that bound it, a shared connection callback, and the binder that callback stores in
 * mServiceService. bindGDCAService only requests the binding. getService stays null until
 * onServiceConnected runs, and it becomes null again after a disconnect or after
 * unbindGDCAService.
 */
package com.branerio;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.branerio.mmp.service.IBLESimService;

public class GDCAServiceUtil
{
	public final static String TAG = "GDCAServiceUtil";
	static IBLESimService mServiceService = null;
	private static Context ctx = null;

	public static boolean bindGDCAService(Context context)
	{
		boolean rc = false;
		// An earlier binding is released only once its binder has arrived.
		if (ctx != null)
		{
			if (mServiceService != null)
				ctx.unbindService(mServiceConnection);
		}

		// The package makes the intent explicit, as bindService needs from API 21 on.
		rc = context.bindService(
				new Intent(IBLESimService.class.getName()).setPackage("com.branerio.mmp"),
				mServiceConnection,// The service connection object
				Context.BIND_AUTO_CREATE);
		if (rc)
		{
			// The context is remembered only when the bind request was accepted, and it is used
			// later for unbinding and for preference reads.
			ctx = context;
		}
		Log.d(TAG, "bindServie:" + rc);
		return rc;
	}

	public static int getGlobePreferencesInt(String field, int defaultValue)
	{
		Log.d(TAG, "getGlobePreferencesInt");
		// With no bound context, or if the package cannot be found, defaultValue comes back
		// unchanged.
		if (ctx == null)
		{
			Log.e(TAG, "getGlobePreferencesInt Context Null");
		}
		else
		{
			try
			{
				Context gdcaCtx = ctx.createPackageContext(
						"com.branerio.mmp",
						Context.CONTEXT_IGNORE_SECURITY);

				SharedPreferences gdcaSharedPes = gdcaCtx.getSharedPreferences(
						"globe.preferences",
						Context.MODE_WORLD_READABLE);
				defaultValue = gdcaSharedPes.getInt(field, defaultValue);
			}
			catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
				Log.e(TAG, "getGlobePreferencesInt Exception");
			}
		}

		return defaultValue;
	}

	public static IBLESimService getService()
	{
		return mServiceService;
	}

	private static ServiceConnection mServiceConnection = new GDCAServiceConnection();

	public static boolean unbindGDCAService()
	{
		if (ctx != null)
		{
			if (mServiceService != null)
				ctx.unbindService(mServiceConnection);
			mServiceService = null;
			ctx = null;
		}

		return true;
	}
}
