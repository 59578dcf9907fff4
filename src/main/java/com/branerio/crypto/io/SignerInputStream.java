/*
 * Passes reads through and feeds each byte read into the signer. The caller then signs or verifies
 * through getSigner(), after the signer has been initialized.
 */
package com.branerio.crypto.io;

import org.bouncycastle.crypto.Signer;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SignerInputStream extends FilterInputStream {
	public SignerInputStream(InputStream is, Signer signer) {
		super(is);
		this.signer = signer;
	}

	public Signer getSigner() {
		return this.signer;
	}

	protected Signer signer;

	public int read() throws IOException {
		int inbyte = in.read();
		// The end-of-stream value -1 is not fed to the signer.
		if (inbyte >= 0)
			signer.update((byte) inbyte);
		return inbyte;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		int n = in.read(b, off, len);
		// Only the n bytes really read are fed to the signer.
		if (n > 0)
			signer.update(b, off, n);
		return n;
	}
}
