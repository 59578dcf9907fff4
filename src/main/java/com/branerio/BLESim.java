/*
 * Forwards Initialize, Connect, Transmit and Finalize to the remote IBLESimService that
 * GDCAServiceUtil holds, and keeps the last result code and message for GetErrCode and
 * GetErrMessage. Each of those four calls first resets them to 0x9000 and an empty message. It
 * then either fails locally with 0xE001 or copies the service's result and message. Initialize
 * must return 0x9000 before Connect or Transmit reach the service, and Finalize clears that state,
 * so Initialize must run again afterwards.
 */
package com.branerio;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.branerio.mmp.service.IBLESimService;

public class BLESim extends Activity
{
	public final static String TAG = "BLESim";
	/**
	 * Fetched by Initialize and used only while isInit is true.
	 */
	IBLESimService service = null;

	// BLESim Is Init
	private boolean isInit = false;
	// BLESim Err Message
	private String errMsg = "";
	// BLESim Err Code
	private int errCode = 0x9000;

	private Context ctx = null;

	public BLESim()
	{
		Log.d(TAG, "BLESim:构造函数");
	}

	public int Connect(String devName, String password)
	{
		int rc = 0x9000;
		errMsg = "";
		errCode = 0x9000;

		// Before a successful Initialize nothing reaches the service, and errMsg stays empty.
		if (!isInit)
		{
			Log.d(TAG, "Not yet Initialize");
			errCode = 0xE001;
			rc = errCode;
		}
		else
		{
			try
			{
				rc = service.Connect(devName, password);
				errMsg = service.GetErrMessage();
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
				// If either remote call throws, the result is 0xE001 and errMsg stays empty.
				rc = 0xE001;
			}

			errCode = rc;
		}

		return rc;
	}

	public int Finalize()
	{
		int rc = 0x9000;
		errMsg = "";
		errCode = 0x9000;
		Log.d(TAG, "BLESim Finalize");
		if (isInit)
		{
			try
			{
				rc = service.Finalize();
				errMsg = service.GetErrMessage();
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
				rc = 0xE001;
			}
			errCode = rc;
			// Cleared even when the remote Finalize fails, so the next Initialize fetches the
			// binder again.
			isInit = false;
		}

		return rc;
	}

	public int GetErrCode()
	{
		return errCode;
	}

	public String GetErrMessage()
	{
		return errMsg;
	}

	public int Initialize()
	{
		int rc = 0x9000;
		errMsg = "";
		errCode = 0x9000;
		Log.d(TAG, "BLESim Initialize");
		if (isInit)
		{
			Log.d(TAG, "Already Initialize");
			errMsg = "Already Initialize";
			rc = 0x9000;
		}
		else
		{
			// Null until the binding callback in GDCAServiceConnection has delivered the binder.
			service = GDCAServiceUtil.getService();
			Log.d(TAG, "BLESim Initialize mServiceService:" + service);

			if (service == null)
			{
				Log.d(TAG, "BLESim 服务访问失败");
				errMsg = "BLESimServce 服务访问失败";
				errCode = 0xE001;
				rc = errCode;
			}
			else
			{
				try
				{
					rc = service.Initialize();
					errMsg = service.GetErrMessage();
					if (rc == 0x9000)
					{
						// Only 0x9000 marks the wrapper ready; any other code leaves it unready so
						// Initialize can be retried.
						isInit = true;
					}
				}
				catch (RemoteException e)
				{
					e.printStackTrace();
					rc = 0xE001;
				}

				errCode = rc;
			}
		}

		return rc;
	}

	public byte[] Transmit(byte[] data, int[] head,
			int offset, int length)
	{
		byte[] bb = null;
		errMsg = "";
		errCode = 0x9000;
		int rc = 0x9000;

		if (!isInit)
		{
			Log.d(TAG, "Not yet Initialize");
			errCode = 0xE001;
			rc = errCode;
		}
		else
		{
			try
			{
				bb = service.Transmit(data, head,
						offset, length);
				errMsg = service.GetErrMessage();
				// Success is judged by the service's GetErrCode, not by Transmit's return value;
				// on failure the caller gets null and reads the code through GetErrCode.
				rc = service.GetErrCode();
				// the response is only returned when the service reports success
				if (rc != 0x9000)
				{
					bb = null;
				}
				errCode = rc;
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
				rc = 0xE001;
			}
			errCode = rc;

		}

		return bb;
	}

	protected void finalize() throws Throwable
	{
		Finalize();

		service = null;
		ctx = null;
		super.finalize();
	}
}
