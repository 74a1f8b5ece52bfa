package com.zalsania.netic.core.model;

import java.util.Set;

/**
 * Knows the signals that can't be used together.
 */
public interface IIncompatibleSignalManager {

	/** The signals that exclude the given one; empty when there are none. */
	Set<IComSignal> getIncompatibleSignals(IComSignal signal);
}
