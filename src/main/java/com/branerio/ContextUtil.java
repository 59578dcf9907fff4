/*
 * Application subclass that stores itself in a static field during onCreate, so getInstance
 * returns null until the application has been created.
 */
package com.branerio;

import android.app.Application;
import android.util.Log;

public class ContextUtil extends Application
{
	public static final String TAG = "ContextUtil";
	private static ContextUtil instance = null;

	public static ContextUtil getInstance()
	{
		return instance;
	}

	@Override
	public void onCreate()
	{
		Log.d(TAG, "onCreate");
		super.onCreate();
		instance = this;
		Log.d(TAG, "Context:" + instance);

	}
}
