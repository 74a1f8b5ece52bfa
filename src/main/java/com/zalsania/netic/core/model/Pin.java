/*
 * Holds one pin's signal within a configuration; setSignal stores the new value, then passes the
 * old and new values to the owning assignment, which fires "pins". canSetSignal checks the pin's
 * type and, where present, the standard's auto-map. number and signal are package-visible so
 * PinAssignment can persist them without firing events.
 */
package com.zalsania.netic.core.model;

import java.util.Arrays;
import java.util.Map;

/**
 * A pin of one pin configuration; changes of its signal are reported by the pin assignment.
 */
public class Pin implements IPin {

	private final PinConfiguration configuration;
	final int number;
	private final IPinType type;
	IComSignal signal;

	Pin(PinConfiguration configuration, int number, IPinType type, IComSignal signal) {
		this.configuration = configuration;
		this.number = number;
		this.type = type;
		this.signal = signal;
	}

	@Override
	public IComSignal getSignal() {
		return signal;
	}

	@Override
	public void setSignal(IComSignal signal) {
		IComSignal oldSignal = this.signal;
		this.signal = signal;
		// Called after the field is set, so listeners that read the pin see the new signal.
		configuration.assignment.pinChanged(oldSignal, signal);
	}

	@Override
	public void clearSignal() {
		setSignal(null);
	}

	@Override
	public boolean canSetSignal(IComSignal signal) {
		if (!isEditable() || signal == null) {
			// A null signal is allowed exactly when the pin is editable, i.e. clearing is always
			// permitted on editable pins.
			return isEditable();
		}
		Map<Integer, IComSignal> autoMap = signal.getStandart().getAutoMap();
		return Arrays.asList(type.getStandarts()).contains(signal.getStandart())
			&& (autoMap == null || autoMap.get(number) == signal);
	}

	@Override
	public boolean isEditable() {
		return type != null;
	}

	@Override
	public IPinType getType() {
		return type;
	}
}
