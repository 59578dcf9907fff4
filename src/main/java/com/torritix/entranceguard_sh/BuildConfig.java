package com.torritix.entranceguard_sh;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
