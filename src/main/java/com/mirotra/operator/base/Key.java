/*
 * Plain holder for one key slot; head, response and content start zeroed at fixed sizes, while id
 * starts null.
 */
package com.mirotra.operator.base;

/**
 * One door key slot of the card: its 4-byte id, slot position, head, response and content.
 */
public class Key {
	public byte[] id;
	public int position;
	public byte[] head = new byte[16];
	public byte[] response = new byte[16];
	public byte[] content = new byte[64];
}
