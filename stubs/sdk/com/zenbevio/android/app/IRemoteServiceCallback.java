package com.zenbevio.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * STAND-IN for the payment plugin's AIDL callback type, which the payer registers with IPayService
 * for the time of one payment. The app calls none of its members, so it has none here.
 */
public interface IRemoteServiceCallback extends IInterface {

	abstract class Stub extends Binder implements IRemoteServiceCallback {
		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
