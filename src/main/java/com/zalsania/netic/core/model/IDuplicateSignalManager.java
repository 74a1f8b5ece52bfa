package com.zalsania.netic.core.model;

/**
 * Knows the signals that are one function of the chip listed under two standards.
 */
public interface IDuplicateSignalManager {

	/** The same function under the other standard, or null. */
	IComSignal getDuplicate(IComSignal signal);
}
