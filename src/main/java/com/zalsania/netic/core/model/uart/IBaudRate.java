package com.zalsania.netic.core.model.uart;

/**
 * A baud rate the UART supports.
 */
public interface IBaudRate {

	/** The rate in bit/s */
	int getRate();
}
