package com.zalsania.netic.core.model;

import java.util.Map;

/**
 * A communication standard and the signals it needs.
 */
public interface IComStandard {

	int getId();

	String getName();

	/**
	 * The signals are in the order of the data file. The auto-map pairs them with its pins in this
	 * order.
	 */
	IComSignal[] getSignals();

	/**
	 * The pin of each signal of a standard whose signals have fixed pins, by pin number; null for a
	 * standard whose signals may go on any pin of a matching type.
	 */
	Map<Integer, IComSignal> getAutoMap();
}
