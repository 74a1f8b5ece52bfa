package com.zalsania.netic.core.model.peripherals;

import com.zalsania.common.util.IBean;
import com.zalsania.netproxy.core.application.objects.IInstanceElement;

/**
 * An element mapped to GPIO, whose bit values may be inverted. Fires "inverted".
 */
public interface IGpioMappingElement extends IBean {

	/**
	 * The application element mapped to GPIO.
	 */
	IInstanceElement getElement();

	boolean isInverted();

	void setInverted(boolean inverted);
}
