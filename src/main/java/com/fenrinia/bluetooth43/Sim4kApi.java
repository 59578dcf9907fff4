/*
 * Holds the service it was given and defines no commands.
 */
package com.fenrinia.bluetooth43;

/**
 * 4K card applet API. The app creates it after verification but sends nothing through it.
 */
public class Sim4kApi {

	private SunwardtelClientService mBLEService = null;

	public Sim4kApi(SunwardtelClientService ds) {
		mBLEService = ds;
	}
}
