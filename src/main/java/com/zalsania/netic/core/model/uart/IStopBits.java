package com.zalsania.netic.core.model.uart;

/**
 * A number of stop bits the UART supports.
 */
public interface IStopBits {

	/**
	 * The count itself, e.g. 2 for StopBits.Two.
	 */
	int getStopBits();
}
