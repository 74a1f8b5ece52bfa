package com.zalsania.netic.core.model;

/**
 * A signal of the chip, e.g. the clock of the SSIO standard, that a pin can carry.
 */
public interface IComSignal {

	String getName();

	/**
	 * Returns the standard that lists this signal.
	 */
	IComStandard getStandart();
}
