package com.zalsania.netic.core.model.uart;

import com.zalsania.common.util.IBean;
import com.zalsania.netic.core.projects.INetIcProject;

/**
 * The UART settings: one of the possible baud rates, stop bits and parities each. Each setter fires
 * the property of its name, and the configuration fires "disposed" when its project goes away.
 */
public interface IUARTConfiguration extends IBean {

	/**
	 * The project whose model file holds these settings.
	 */
	INetIcProject getProject();

	/**
	 * The values offered for setBaudRate. The other two getPossible methods do the same for their
	 * setters.
	 */
	IBaudRate[] getPossibleBaudRates();

	IStopBits[] getPossibleStopBits();

	IParity[] getPossibleParities();

	IBaudRate getBaudRate();

	void setBaudRate(IBaudRate baudRate);

	IStopBits getStopBits();

	void setStopBits(IStopBits stopBits);

	IParity getParity();

	void setParity(IParity parity);
}
