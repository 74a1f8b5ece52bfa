package com.zalsania.netic.core.model.peripherals;

import com.zalsania.netproxy.core.validation.IValidationError;

/**
 * The warning of an element whose object's labels belong to several peripherals.
 */
public class AutoMapMultiplePeripheralsValidationError implements IValidationError {

	/**
	 * Two or more peripherals, in the order of Peripherals.values().
	 */
	private final Peripherals[] peripherals;

	AutoMapMultiplePeripheralsValidationError(Peripherals[] peripherals) {
		this.peripherals = peripherals;
	}

	public Peripherals[] getPeripherals() {
		return peripherals;
	}

	@Override
	public String getErrorId() {
		// Code can tell this warning apart from other validation errors by this id.
		return "MULTIPLE_PERIPHERALS";
	}

	@Override
	public boolean isWarning() {
		return true;
	}
}
