/*
 * Wraps an IPinAssignment model for data binding. It exposes the model's active configuration
 * index as the bean property "activeConfigIndex" and creates one PinConfigurationBean each for the
 * NIC, SPM and custom configurations, lazily, the first time each is requested. It registers one
 * listener for the model's "disposed" event, which detaches itself and disposes this bean, so the
 * bean does not outlive its model.
 */
package com.zalsania.netic.ui.editors.pinAssignment;

import com.zalsania.netic.core.model.IPinAssignment;
import com.zalsania.netproxy.shared.common.DisposableItem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.core.runtime.Assert;

public class PinAssignmentBean extends DisposableItem {
	
	protected IPinAssignment pinAssignment;
	/**
	 * Each configuration bean is created on the first call of its getter and cached, so later
	 * calls return the same instance and listeners added to it stay attached.
	 */
	protected PinConfigurationBean beanNIC;
	protected PinConfigurationBean beanSPM;
	protected PinConfigurationBean beanCustom;
	
	
	public PinAssignmentBean(IPinAssignment pinAssignment) {
		super();
		this.pinAssignment = pinAssignment;
	
		this.pinAssignment.addPropertyChangeListener("disposed", 
			new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					// Removing this listener before disposing keeps the model from holding a
					// reference to the disposed bean.
					pinAssignment.removePropertyChangeListener("disposed", this);
					PinAssignmentBean.this.dispose();
				}
			}
		);
	}


	public PinConfigurationBean getNICBean() {
		if(beanNIC == null) {
			beanNIC = new PinConfigurationBean(pinAssignment.getPinConfigNIC());
		}
		return beanNIC;
	}

	public PinConfigurationBean getSPMBean() {
		if(beanSPM == null) {
			beanSPM = new PinConfigurationBean(pinAssignment.getPinConfigSPM());
		}
		return beanSPM;
	}

	public PinConfigurationBean getCustomBean() {
		if(beanCustom == null) {
			beanCustom = new PinConfigurationBean(pinAssignment.getPinConfigCustom());
		}
		return beanCustom;
	}
	

	public IPinAssignment getPinAssignment() {
		return pinAssignment;
	}
	
	
	public int getActiveConfigIndex() {
		return pinAssignment.getActiveConfigurationIndex();
	}
	
	
	public void setActiveConfigIndex(int newValue) {

		// Accepts 0 to 3 only; any other value fails the assertion before the model is touched.
		Assert.isTrue(newValue > -1 && newValue < 4);
		
		// An unchanged index returns early, so the model is not written and no event is fired,
		// e.g. when the binding sets 1 while 1 is already active.
		if (pinAssignment.getActiveConfigurationIndex() == newValue) {
			return;
		}

		// The old value is read before the model is changed so the fired event carries both
		// values.
		int oldValue = pinAssignment.getActiveConfigurationIndex();
		pinAssignment.setActiveConfigurationIndex(newValue);
		firePropertyChange("activeConfigIndex", oldValue, newValue);	
	}

}
