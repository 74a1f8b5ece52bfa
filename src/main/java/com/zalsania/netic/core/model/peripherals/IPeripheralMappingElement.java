package com.zalsania.netic.core.model.peripherals;

import com.zalsania.common.util.IBean;
import com.zalsania.netproxy.core.IErrorableObject;
import com.zalsania.netproxy.core.application.objects.IInstanceElement;
import com.zalsania.netproxy.core.validation.IValidationError;
import com.zalsania.netproxy.core.validation.ValidationResult;

/**
 * The mapping of one element of an instance to a peripheral. Fires "peripheral", and "errors" and
 * "autoMapError" when auto-mapping finds several peripherals for it or no longer does.
 */
public interface IPeripheralMappingElement extends IBean, IErrorableObject {

	IInstanceElement getElement();

	IPeripheralMappingConfiguration getConfiguration();

	/**
	 * NONE for an element mapped to no peripheral.
	 */
	Peripherals getPeripheral();

	void setPeripheral(Peripherals peripheral);

	/** The auto-mapping error, if there is one. */
	IValidationError[] getErrors();

	/** OK, or the auto-mapping error. */
	ValidationResult getAutoMapError();
}
