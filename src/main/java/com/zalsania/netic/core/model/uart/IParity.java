package com.zalsania.netic.core.model.uart;

/**
 * A parity the UART supports.
 */
public interface IParity {

	/**
	 * For UARTConfiguration.Parity this is the constant's name, e.g. "Even".
	 */
	String getName();
}
