/*
 * Runnable that performs one payment. It waits on the payer's lock until PayServiceConnection has
 * set payService, registers the payer's callback and sends payInfo. It then clears the paying
 * flag, unregisters, unbinds the service and posts the returned string to the handler under what.
 * Any exception instead posts the exception text under the same what, so the handler can tell
 * failure only from the message content.
 */
package com.torritix.entranceguard_sh.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class PayRunnable implements Runnable {
	final MobileSecurePayer payer;
	private final String payInfo;
	private final int what;
	private final Handler handler;

	PayRunnable(MobileSecurePayer payer, String payInfo, int what,
			Handler handler) {
		this.payer = payer;
		this.payInfo = payInfo;
		this.what = what;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			// wait until the pay service is bound
			synchronized (payer.lock) {
				if (payer.payService == null)
					payer.lock.wait();
			}
			payer.payService.registerCallback(payer.mCallback);
			String s = payer.payService.pay(payInfo);
			Log.i("MobileSecurePayer", (new StringBuilder()).append("服务端支付结果：")
					.append(s).toString());
			payer.paying = false;
			payer.payService.unregisterCallback(payer.mCallback);
			payer.context.getApplicationContext()
					.unbindService(payer.mSecurePayConnection);
			Message message = new Message();
			message.what = what;
			message.obj = s;
			handler.sendMessage(message);
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
			Message messages = new Message();
			messages.what = what;
			messages.obj = exception.toString();
			handler.sendMessage(messages);
		}
	}
}
