/*
 * Passes reads through unchanged and feeds each byte actually read into the digest. The caller
 * reads to the end and then finishes the hash on getDigest(); bytes passed over by skip() are not
 * digested.
 */
package com.branerio.crypto.io;

import org.bouncycastle.crypto.Digest;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DigestInputStream extends FilterInputStream {
	public DigestInputStream(InputStream is, Digest digest) {
		super(is);
		this.digest = digest;
	}

	public Digest getDigest() {
		return this.digest;
	}

	protected Digest digest;

	public int read() throws IOException {
		int inbyte = in.read();
		// The end-of-stream value -1 is not hashed.
		if (inbyte >= 0)
			digest.update((byte) inbyte);
		return inbyte;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		int n = in.read(b, off, len);
		// Only the n bytes really read are hashed; -1 and 0 add nothing.
		if (n > 0)
			digest.update(b, off, n);
		return n;
	}
}
