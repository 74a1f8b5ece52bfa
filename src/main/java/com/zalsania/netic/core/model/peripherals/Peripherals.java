package com.zalsania.netic.core.model.peripherals;

import com.zalsania.netic.core.model.IComSignal;

import java.util.Arrays;

/**
 * The chip's peripherals that the elements of the netProxy application are mapped to, each with the
 * ids of the chip standards whose signals it uses.
 */
public enum Peripherals {
	/**
	 * NONE has no standards, so uses() is always false for it.
	 */
	NONE(), GPIO(11, 12), SSIO(1), CAN(5);

	private final int[] standards;

	Peripherals(int... standards) {
		this.standards = standards;
	}

	/** True if the signal belongs to one of the standards this peripheral uses. */
	public boolean uses(IComSignal signal) {
		// A signal matches if the id of its standard is any of the ids given to this constant.
		return Arrays.stream(standards).anyMatch(id -> id == signal.getStandart().getId());
	}
}
