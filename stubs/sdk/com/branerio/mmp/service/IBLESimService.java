package com.branerio.mmp.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the AIDL interface of the GDCA BLE-SIM service, which the outside app
 * com.branerio.mmp exports under the action "com.branerio.mmp.service.IBLESimService". A plain
 * Java interface: services bind in-process here, so Stub.asInterface hands back the local binder.
 */
public interface IBLESimService extends IInterface
{
	int Initialize() throws RemoteException;

	int Connect(String devName, String password) throws RemoteException;

	int Finalize() throws RemoteException;

	int GetErrCode() throws RemoteException;

	String GetErrMessage() throws RemoteException;

	byte[] Transmit(byte[] data, int[] head, int offset, int length) throws RemoteException;

	abstract class Stub extends Binder implements IBLESimService
	{
		public static IBLESimService asInterface(IBinder obj)
		{
			// A bare cast; generated AIDL stubs wrap a binder from another process in a proxy
			// instead.
			return (IBLESimService) obj;
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}
	}
}
