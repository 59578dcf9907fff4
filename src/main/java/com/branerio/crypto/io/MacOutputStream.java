/*
 * Discards the written data and keeps only its running MAC, which getMac() finishes.
 */
package com.branerio.crypto.io;

import org.bouncycastle.crypto.Mac;

import java.io.OutputStream;

public class MacOutputStream extends OutputStream {
	public MacOutputStream(Mac mac) {
		this.mac=mac;
	}

	public byte[] getMac() {
		byte[] tmpmac = new byte[mac.getMacSize()];
        // doFinal resets the MAC but keeps its key.
        mac.doFinal(tmpmac, 0);
		return tmpmac;
	}

	protected Mac mac;

	public void write(int i) {
		mac.update((byte) i);
	}

	public void write(byte[] b, int off, int len) {
		mac.update(b, off, len);
	}
}
