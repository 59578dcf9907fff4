/*
 * Unchecked exception that carries an integer error code and also puts that code into its message
 * text.
 */
package com.branerio.crypto.exception;

/**
 * Error of the GDCA crypto layer, carrying one of its negative error codes. Unchecked: its
 * callers catch it around calls that do not declare it.
 */
public class GDCACryptoException extends RuntimeException {

	/**
	 * Stays 0 when the no-argument constructor is used, so 0 means no code was given.
	 */
	private int error_code;

	public GDCACryptoException() {
		super();
	}

	public GDCACryptoException(int error_code) {
		super("GDCA error " + error_code);
		this.error_code = error_code;
	}

	public int getError_code() {
		return error_code;
	}
}
