/*
 * Single-method callback that hands a received data string to whoever implements it.
 */
package com.torritix.entranceguard_sh.listener;

public interface ConnLinsenter {

	public void receiveSuccess(String data);
}
