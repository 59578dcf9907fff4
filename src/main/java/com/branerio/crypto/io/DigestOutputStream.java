/*
 * Discards the written data and keeps only its running hash, which getDigest() finishes.
 */
package com.branerio.crypto.io;

import org.bouncycastle.crypto.Digest;

import java.io.OutputStream;

public class DigestOutputStream extends OutputStream {
	public DigestOutputStream(Digest digest) {
		this.digest = digest;
	}

	public byte[] getDigest() {
		byte[] tmpdigest = new byte[digest.getDigestSize()];
        // doFinal resets the digest, so a second call hashes only bytes written since the first.
        digest.doFinal(tmpdigest, 0);
		return tmpdigest;
	}

	protected Digest digest;

	public void write(int i) {
		digest.update((byte) i);
	}

	public void write(byte[] b, int off, int len) {
		digest.update(b, off, len);
	}
}
