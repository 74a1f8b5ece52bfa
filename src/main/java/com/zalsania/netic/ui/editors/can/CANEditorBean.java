/*
 * JavaBeans-style adapter that exposes an ICANConfiguration to data binding as the properties
 * "29Bit" and "nodeID". Getters read from the configuration, and setters write to it, then fire a
 * change event carrying the old and new values. When the configuration signals "disposed", the
 * bean unregisters itself and disposes. Disposing the bean first removes that listener.
 */
package com.zalsania.netic.ui.editors.can;

import com.zalsania.netic.core.model.can.ICANConfiguration;
import com.zalsania.netproxy.shared.common.DisposableItem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class CANEditorBean extends DisposableItem {

	
	/**
	 * These names must resolve to the getter and setter pairs below, because the editor binds
	 * through BeanProperties by name.
	 */
	public static final String PROPERTY_29_BIT = "29Bit";
	public static final String PROPERTY_NODE_ID = "nodeID";
	private ICANConfiguration config;

	/** Disposes this bean with the configuration; removed when the bean is disposed first */
	private PropertyChangeListener configDisposeListener;

	public boolean is29Bit() {
		return config.is29BitFrame();
	}

	public void set29Bit(boolean value) {
		boolean old = config.is29BitFrame();
		config.set29BitFrame(value);
		firePropertyChange(PROPERTY_29_BIT, old, value);
	}

	public String getNodeID() {
		return config.getNodeId();
	}

	public void setNodeID(String value) {
		String old = config.getNodeId();
		config.setNodeId(value);
		firePropertyChange(PROPERTY_NODE_ID, old, value);
	}

	public CANEditorBean(ICANConfiguration config) {
		this.config = config;
		configDisposeListener =
				new PropertyChangeListener() {
					
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						// An anonymous class is used so that this refers to the listener itself
						// when it removes itself.
						config.removePropertyChangeListener(
								"disposed", this);
						dispose();
					}
				};
		this.config.addPropertyChangeListener("disposed", configDisposeListener);
	}

	@Override
	public void dispose() {
		config.removePropertyChangeListener("disposed", configDisposeListener);
		super.dispose();
	}
	
	public ICANConfiguration getConfig()
	{
		return config;
	}
}
