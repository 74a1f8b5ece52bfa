package com.zalsania.netic.core.model;

/**
 * One assignment of signals to all pins of the chip.
 */
public interface IPinConfiguration {

	/** The chip's pins; pin number n is at index n - 1. */
	IPin[] getPins();

	/** True if this is the active configuration of its pin assignment. */
	boolean isActive();
}
