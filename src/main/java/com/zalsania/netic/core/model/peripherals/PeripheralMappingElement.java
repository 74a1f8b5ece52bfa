/*
 * Holds the mapping of one instance element to a peripheral, along with its auto-mapping error,
 * and reports changes as bean property events. The inverted flag is not kept here but read from
 * and written to the configuration. The peripheral is also written through the configuration,
 * which calls peripheralChanged back to update the field and fire "peripheral".
 */
package com.zalsania.netic.core.model.peripherals;

import com.zalsania.common.util.AbstractBean;
import com.zalsania.netproxy.core.application.objects.IInstanceElement;
import com.zalsania.netproxy.core.validation.IValidationError;
import com.zalsania.netproxy.core.validation.ValidationResult;

/**
 * The mapping of an instance element, known in its configuration by the key "instance.element".
 */
public class PeripheralMappingElement extends AbstractBean implements IPeripheralMappingElement, IGpioMappingElement {

	/**
	 * Computed once in the constructor, so it does not follow later changes to the instance or
	 * object element names.
	 */
	final String key;
	private final PeripheralMappingConfiguration configuration;
	private final IInstanceElement element;
	private Peripherals peripheral = Peripherals.NONE;
	private ValidationResult autoMapError = ValidationResult.OK;

	PeripheralMappingElement(PeripheralMappingConfiguration configuration, IInstanceElement element) {
		this.configuration = configuration;
		this.element = element;
		key = keyOf(element);
	}

	static String keyOf(IInstanceElement element) {
		// For example, instance "Motor1" with object element "speed" gives the key "Motor1.speed".
		return element.getInstance().getName() + "." + element.getObjectElement().getName();
	}

	@Override
	public IInstanceElement getElement() {
		return element;
	}

	@Override
	public IPeripheralMappingConfiguration getConfiguration() {
		return configuration;
	}

	@Override
	public Peripherals getPeripheral() {
		return peripheral;
	}

	@Override
	public void setPeripheral(Peripherals peripheral) {
		// The field is not set here; the configuration applies the choice and reports it back
		// through peripheralChanged.
		configuration.setPeripheral(this, peripheral);
	}

	void peripheralChanged(Peripherals peripheral) {
		Peripherals oldPeripheral = this.peripheral;
		this.peripheral = peripheral;
		firePropertyChange("peripheral", oldPeripheral, peripheral);
	}

	@Override
	public IValidationError[] getErrors() {
		// There is at most one error: an empty array when the auto-map result is OK, otherwise
		// just that result's error.
		return autoMapError.isOk() ? new IValidationError[0] : new IValidationError[] { autoMapError.getError() };
	}

	@Override
	public ValidationResult getAutoMapError() {
		return autoMapError;
	}

	/** Sets the auto-mapping error, or clears it with null. */
	void setAutoMapError(IValidationError error) {
		// Taken before the field changes so that the "errors" event carries the old array as well
		// as the new one.
		IValidationError[] oldErrors = getErrors();
		ValidationResult oldAutoMapError = autoMapError;
		autoMapError = error == null ? ValidationResult.OK : new ValidationResult(error);
		firePropertyChange("autoMapError", oldAutoMapError, autoMapError);
		firePropertyChange("errors", oldErrors, getErrors());
	}

	@Override
	public boolean isInverted() {
		return configuration.isInverted(this);
	}

	@Override
	public void setInverted(boolean inverted) {
		// Read from the configuration before the write, so the event compares the stored state
		// with the requested one.
		boolean oldInverted = isInverted();
		configuration.setInverted(this, inverted);
		firePropertyChange("inverted", oldInverted, inverted);
	}
}
