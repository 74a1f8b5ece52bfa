/*
 * Keeps the project's UART baud rate, stop bits and parity, offers the full constant sets of its
 * nested enums as the choices, and stores the values under "uart.*" keys. Setters fire property
 * changes. Load writes the fields directly and keeps the current value when a key is missing,
 * starting from 115200 baud, one stop bit and no parity.
 */
package com.zalsania.netic.core.model.uart;

import com.zalsania.netic.core.projects.INetIcProject;
import com.zalsania.netic.core.projects.ProjectModelPart;

import java.util.Properties;

/**
 * The UART settings of a project, kept in the model file under "uart.*".
 */
public class UARTConfiguration extends ProjectModelPart implements IUARTConfiguration {

	public enum BaudRate implements IBaudRate {
		B1200(1200), B2400(2400), B4800(4800), B9600(9600), B19200(19200), B38400(38400), B57600(57600), B115200(115200);

		private final int rate;

		BaudRate(int rate) {
			this.rate = rate;
		}

		@Override
		public int getRate() {
			return rate;
		}
	}

	public enum StopBits implements IStopBits {
		One(1), Two(2);

		private final int stopBits;

		StopBits(int stopBits) {
			this.stopBits = stopBits;
		}

		@Override
		public int getStopBits() {
			return stopBits;
		}
	}

	public enum Parity implements IParity {
		None, Even, Odd;

		@Override
		public String getName() {
			// The constant's name, e.g. "Even" for Even.
			return name();
		}
	}

	private IBaudRate baudRate = BaudRate.B115200;
	private IStopBits stopBits = StopBits.One;
	private IParity parity = Parity.None;

	public UARTConfiguration(INetIcProject project) {
		super(project);
	}

	@Override
	public IBaudRate[] getPossibleBaudRates() {
		// values() returns a new array on each call, so a caller may change it without affecting
		// the enum.
		return BaudRate.values();
	}

	@Override
	public IStopBits[] getPossibleStopBits() {
		return StopBits.values();
	}

	@Override
	public IParity[] getPossibleParities() {
		return Parity.values();
	}

	@Override
	public IBaudRate getBaudRate() {
		return baudRate;
	}

	@Override
	public void setBaudRate(IBaudRate baudRate) {
		IBaudRate oldValue = this.baudRate;
		this.baudRate = baudRate;
		firePropertyChange("baudRate", oldValue, baudRate);
	}

	@Override
	public IStopBits getStopBits() {
		return stopBits;
	}

	@Override
	public void setStopBits(IStopBits stopBits) {
		IStopBits oldValue = this.stopBits;
		this.stopBits = stopBits;
		firePropertyChange("stopBits", oldValue, stopBits);
	}

	@Override
	public IParity getParity() {
		return parity;
	}

	@Override
	public void setParity(IParity parity) {
		IParity oldValue = this.parity;
		this.parity = parity;
		firePropertyChange("parity", oldValue, parity);
	}

	/** The values are kept by their enum names. */
	@Override
	public void load(Properties properties) {
		// The stored text is the constant name rather than the rate, e.g. "B9600" for 9600 bit/s,
		// and valueOf maps it back to the constant.
		baudRate = BaudRate.valueOf(properties.getProperty("uart.baudRate", baudRate.toString()));
		stopBits = StopBits.valueOf(properties.getProperty("uart.stopBits", stopBits.toString()));
		parity = Parity.valueOf(properties.getProperty("uart.parity", parity.toString()));
	}

	@Override
	public void store(Properties properties) {
		// Enum constants' default toString is their name, which is the form load expects.
		properties.setProperty("uart.baudRate", baudRate.toString());
		properties.setProperty("uart.stopBits", stopBits.toString());
		properties.setProperty("uart.parity", parity.toString());
	}
}
