package com.zalsania.netic.core.model;

import com.zalsania.netic.core.NetIcCore;

/**
 * The chip's pins with the signals of one configuration.
 */
public class PinConfiguration implements IPinConfiguration {

	final PinAssignment assignment;
	private final Pin[] pins = new Pin[NetIcCore.PIN_COUNT];

	/**
	 * Starts with the signals of the preset ("nic", "spm"; any other name gives only the fixed
	 * signals).
	 */
	PinConfiguration(PinAssignment assignment, String preset) {
		this.assignment = assignment;
		// Each pin's type and initial signal come from the chip data. Pin number i + 1 is at index
		// i.
		NetIcCore core = NetIcCore.getDefault();
		for (int i = 0; i < pins.length; i++) {
			pins[i] = new Pin(this, i + 1, core.getPinType(i + 1), core.getPresetSignal(preset, i + 1));
		}
	}

	@Override
	public Pin[] getPins() {
		return pins;
	}

	@Override
	public boolean isActive() {
		return assignment.getActiveConfiguration() == this;
	}
}
