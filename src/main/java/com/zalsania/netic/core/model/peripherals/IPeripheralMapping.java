package com.zalsania.netic.core.model.peripherals;

import com.zalsania.common.util.IBean;
import com.zalsania.netic.core.model.IComSignal;

/**
 * The peripherals mapping of a project. Its one configuration maps the elements of the netProxy
 * application to the chip's peripherals and follows the application as it changes.
 */
public interface IPeripheralMapping extends IBean {

	/**
	 * One configuration, for the netProxy application.
	 */
	IPeripheralMappingConfiguration[] getConfigurations();

	/**
	 * The configurations that map elements to a peripheral using a signal that the change removes
	 * from the pins: activating the pin configuration of that index (instead of the active one), or
	 * taking these signals off their pins. Either argument may be null.
	 */
	IPeripheralMappingConfiguration[] checkAffectedElements(Integer pinConfigIndex, IComSignal[] signals);
}
