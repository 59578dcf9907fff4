/*
 * Lazily created process-wide singleton holding bytes that one card step finds and a later step
 * uses; its fields are plain public ones, read and written without locking.
 */
package com.mirotra.operator.base;

/**
 * State shared between the steps of the card tasks.
 */
public class DataSave {

	private static DataSave instance;

	/** Offset of the free slot in the header block, written by WriteByteStep. */
	public byte position;
	/** Sector of the user section: position + 2. */
	public int sectionPos;
	/** Card type from the reader's verify answer. */
	public byte cardType;

	/**
	 * synchronized so two first calls cannot create two instances.
	 */
	public static synchronized DataSave getInstance() {
		if (instance == null)
			instance = new DataSave();
		return instance;
	}
}
