package com.zenbevio.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * STAND-IN for the payment plugin's AIDL interface (the plugin app and its SDK are not served by
 * any registry). A plain Java interface: the service binds in-process, so Stub.asInterface returns
 * the local binder itself.
 */
public interface IPayService extends IInterface {

	/** Pays the order (a JSON text) and returns the plugin's JSON reply. */
	String pay(String orderInfo) throws RemoteException;

	void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

	void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

	abstract class Stub extends Binder implements IPayService {
		public static IPayService asInterface(IBinder binder) {
			// Plain cast, where generated AIDL code wraps a binder from another process in a
			// proxy.
			return (IPayService) binder;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
