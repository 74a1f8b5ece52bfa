/*
 * Exposes one UART configuration's baud rate, stop bits and parity as bean properties for an
 * editor, reading and writing straight through to the wrapped configuration. Each setter first
 * captures the old value, then writes the new one to the configuration, and then fires a property
 * change under the matching name constant. At construction the bean registers for the
 * configuration's "disposed" event and disposes itself when that event fires. Disposing the bean
 * first removes that registration instead.
 */
package com.zalsania.netic.ui.editors.uart;

import com.zalsania.netic.core.model.uart.IBaudRate;
import com.zalsania.netic.core.model.uart.IParity;
import com.zalsania.netic.core.model.uart.IStopBits;
import com.zalsania.netic.core.model.uart.IUARTConfiguration;
import com.zalsania.netproxy.shared.common.DisposableItem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.List;

public class UARTEditorBean extends DisposableItem {

	public static final String	BAUD_RATE_PROPERTY = "baudRate"; 
	public static final String	STOP_BITS_PROPERTY = "stopBits"; 
	public static final String	PARITY_PROPERTY = "parity"; 

	/**
	 * The wrapped configuration, to which every getter and setter delegates, so the bean keeps no
	 * property values of its own.
	 */
	private IUARTConfiguration	config;

	/** Disposes this bean with the configuration; removed when the bean is disposed first */
	private PropertyChangeListener configDisposeListener;

	public UARTEditorBean(IUARTConfiguration config){
		
		this.config = config;
		
		configDisposeListener = new PropertyChangeListener(){

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				
				// The listener unregisters itself before disposing the bean, and dispose then
				// attempts the same removal a second time.
				config.removePropertyChangeListener("disposed", this);
				
				UARTEditorBean.this.dispose();
			}};
		this.config.addPropertyChangeListener("disposed", configDisposeListener);
	}

	@Override
	public void dispose() {
		config.removePropertyChangeListener("disposed", configDisposeListener);
		super.dispose();
	}
	
	
	public IBaudRate getBaudRate() {
		
		return this.config.getBaudRate();
	}

	public void setBaudRate(IBaudRate baudRate) {
		
		// The old value is read before the write, because afterwards the configuration would
		// already report the new value.
		IBaudRate oldValue = this.config.getBaudRate();
		this.config.setBaudRate(baudRate);
		
		this.firePropertyChange(BAUD_RATE_PROPERTY, oldValue, baudRate);
	}

	public IStopBits getStopBits() {
		
		return this.config.getStopBits();
	}

	public void setStopBits(IStopBits stopBits) {
		
		IStopBits oldValue = this.config.getStopBits();
		this.config.setStopBits(stopBits);
		
		this.firePropertyChange(STOP_BITS_PROPERTY, oldValue, stopBits);
	}

	public IParity getParity() {
		
		return this.config.getParity();
	}

	public void setParity(IParity parity) {
		
		IParity oldValue = this.config.getParity();
		this.config.setParity(parity);
		
		this.firePropertyChange(PARITY_PROPERTY, oldValue, parity);
	}

	
	/**
	 * Arrays.asList gives a fixed-size list view over the array the configuration returns, so
	 * calling add or remove on it throws UnsupportedOperationException.
	 */
	public List<IBaudRate> getPossibleBaudRates() {
		
		return Arrays.asList(this.config.getPossibleBaudRates());
	}

	public List<IStopBits> getPossibleStopBits() {
		
		return Arrays.asList(this.config.getPossibleStopBits());
	}

	public List<IParity> getPossibleParities() {
		
		return Arrays.asList(this.config.getPossibleParities());
	}
	
	public IUARTConfiguration getConfig() {
		return config;
	}
}
