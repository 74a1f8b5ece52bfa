/*
 * Adapts one pin configuration model into JavaBean-style properties for data binding. Read-only
 * getters for pins 1 to 32 derive a description, an editable flag and a signal name from the pin
 * array, turning the 1-based pin number into a 0-based index. setPinSignal and clearPinSignal
 * change the model and then announce the change with two events in a fixed order: first
 * "pinNSignalName" with the old and new display strings, then "pinNSignal" with the old and new
 * signal objects. The description setters accept their input and discard it, so the getters keep
 * reporting what the model holds.
 */
package com.zalsania.netic.ui.editors.pinAssignment;

import com.zalsania.common.util.AbstractBean;
import com.zalsania.netic.core.NetIcCore;
import com.zalsania.netic.core.model.IComSignal;
import com.zalsania.netic.core.model.IPin;
import com.zalsania.netic.core.model.IPinConfiguration;

import org.eclipse.core.runtime.Assert;

/**
 * Kleines Bean für die Binding-Klassen
 * 
 */
public class PinConfigurationBean extends AbstractBean {
	/**
	 * The wrapped model is set once in the constructor and never replaced, and every getter asks
	 * it for its pins on each call, so nothing is cached between calls.
	 */
	private IPinConfiguration pinConfiguration;

	/**
	 * The configuration is stored as given and is the only state the bean holds.
	 */
	public PinConfigurationBean(IPinConfiguration pinConfig) {
		this.pinConfiguration = pinConfig;
	}

	/** 
	 * Returns the pin config.
	 * 
	 * @return IPinConfig
	 */
	public IPinConfiguration getPinConfig() {
		return pinConfiguration;
	}
	
	/**
	 * A pin the user can edit is described by its pin type's name, and any other pin falls back to
	 * its signal name. Example: an editable pin 5 shows its type name even when a signal is
	 * assigned, while a non-editable pin 5 without a signal yields an empty string. pinNo must be
	 * between 1 and NetIcCore.PIN_COUNT, or Eclipse's Assert throws an AssertionFailedException.
	 */
	private String getPinDescription(int pinNo) {
		Assert.isTrue(pinNo >= 1 && pinNo <= NetIcCore.PIN_COUNT);
		IPin pin = this.pinConfiguration.getPins()[pinNo - 1];
		if (pin.isEditable())
			return pin.getType().getName();

		return getPinSignalName(pinNo);
	}
	
	/**
	 * Returns the assigned signal's name, or an empty string when the pin has none, so bound text
	 * never receives null. setPinSignal and clearPinSignal also use it for the old and new values
	 * of their name events.
	 */
	private String getPinSignalName(int pinNo) {
		Assert.isTrue(pinNo >= 1 && pinNo <= NetIcCore.PIN_COUNT);
		IPin pin = this.pinConfiguration.getPins()[pinNo - 1];
		IComSignal signal = pin.getSignal();
		return signal != null ? signal.getName() : "";
	}
	
	/**
	 * Returns the raw signal object, which is null for an unassigned pin; pin 1 maps to index 0.
	 */
	public IComSignal getPinSignal(int pin) {
		Assert.isTrue(pin >= 1 && pin <= NetIcCore.PIN_COUNT);
		return pinConfiguration.getPins()[pin - 1].getSignal();
	}

    /**
     * Uses pinNo - 1 directly as the array index, so pin 32 reads element 31.
     */
    private boolean getPinEditable(int pinNo) {
        return pinConfiguration.getPins()[pinNo - 1].isEditable();
    }

	

	/**
	 * There is one getter/setter pair per pin for the "pinNDescription" property. Each getter
	 * delegates with its fixed pin number, and each setter ignores its argument, leaves the model
	 * unchanged and fires no event.
	 */
	public String getPin1Description() { return getPinDescription(1); }
	public void setPin1Description(String name) { }
	public String getPin2Description() { return getPinDescription(2); }
	public void setPin2Description(String name) { }
	public String getPin3Description() { return getPinDescription(3); }
	public void setPin3Description(String name) { }
	public String getPin4Description() { return getPinDescription(4); }
	public void setPin4Description(String name) { }
	public String getPin5Description() { return getPinDescription(5); }
	public void setPin5Description(String name) { }
	public String getPin6Description() { return getPinDescription(6); }
	public void setPin6Description(String name) { }
	public String getPin7Description() { return getPinDescription(7); }
	public void setPin7Description(String name) { }
	public String getPin8Description() { return getPinDescription(8); }	
	public void setPin8Description(String name) { }
	public String getPin9Description() { return getPinDescription(9); }	
	public void setPin9Description(String name) { }
	public String getPin10Description() { return getPinDescription(10); }
	public void setPin10Description(String name) { }
	public String getPin11Description() { return getPinDescription(11); }
	public void setPin11Description(String name) { }
	public String getPin12Description() { return getPinDescription(12); }	
	public void setPin12Description(String name) { }
	public String getPin13Description() { return getPinDescription(13); }	
	public void setPin13Description(String name) { }
	public String getPin14Description() { return getPinDescription(14); }	
	public void setPin14Description(String name) { }
	public String getPin15Description() { return getPinDescription(15); }
	public void setPin15Description(String name) { }
	public String getPin16Description() { return getPinDescription(16); }
	public void setPin16Description(String name) { }
	public String getPin17Description() { return getPinDescription(17); }
	public void setPin17Description(String name) { }
	public String getPin18Description() { return getPinDescription(18); }	
	public void setPin18Description(String name) { }
	public String getPin19Description() { return getPinDescription(19); }	
	public void setPin19Description(String name) { }
	public String getPin20Description() { return getPinDescription(20); }	
	public void setPin20Description(String name) { }
	public String getPin21Description() { return getPinDescription(21); }
	public void setPin21Description(String name) { }
	public String getPin22Description() { return getPinDescription(22); }	
	public void setPin22Description(String name) { }
	public String getPin23Description() { return getPinDescription(23); }	
	public void setPin23Description(String name) { }
	public String getPin24Description() { return getPinDescription(24); }	
	public void setPin24Description(String name) { }
	public String getPin25Description() { return getPinDescription(25); }
	public void setPin25Description(String name) { }
	public String getPin26Description() { return getPinDescription(26); }
	public void setPin26Description(String name) { }
	public String getPin27Description() { return getPinDescription(27); }
	public void setPin27Description(String name) { }
	public String getPin28Description() { return getPinDescription(28); }	
	public void setPin28Description(String name) { }
	public String getPin29Description() { return getPinDescription(29); }	
	public void setPin29Description(String name) { }
	public String getPin30Description() { return getPinDescription(30); }	
	public void setPin30Description(String name) { }
	public String getPin31Description() { return getPinDescription(31); }	
	public void setPin31Description(String name) { }
	public String getPin32Description() { return getPinDescription(32); }	
	public void setPin32Description(String name) {	}


    /**
     * These read-only "pinNEditable" properties have no change events in this class, so a binding
     * sees a new value only when it reads again.
     */
    public boolean getPin1Editable() { return getPinEditable(1); }
    public boolean getPin2Editable() { return getPinEditable(2); }
    public boolean getPin3Editable() { return getPinEditable(3); }
    public boolean getPin4Editable() { return getPinEditable(4); }	
    public boolean getPin5Editable() { return getPinEditable(5); }	
    public boolean getPin6Editable() { return getPinEditable(6); }
    public boolean getPin7Editable() { return getPinEditable(7); }
    public boolean getPin8Editable() { return getPinEditable(8); }
    public boolean getPin9Editable() { return getPinEditable(9); }	
    public boolean getPin10Editable() { return getPinEditable(10); }
    public boolean getPin11Editable() { return getPinEditable(11); }
    public boolean getPin12Editable() { return getPinEditable(12); }	
    public boolean getPin13Editable() { return getPinEditable(13); }
    public boolean getPin14Editable() { return getPinEditable(14); }
    public boolean getPin15Editable() { return getPinEditable(15); }
    public boolean getPin16Editable() { return getPinEditable(16); }	
    public boolean getPin17Editable() { return getPinEditable(17); }
    public boolean getPin18Editable() { return getPinEditable(18); }	
    public boolean getPin19Editable() { return getPinEditable(19); }
    public boolean getPin20Editable() { return getPinEditable(20); }
    public boolean getPin21Editable() { return getPinEditable(21); }	
    public boolean getPin22Editable() { return getPinEditable(22); }
    public boolean getPin23Editable() { return getPinEditable(23); }
    public boolean getPin24Editable() { return getPinEditable(24); }	
    public boolean getPin25Editable() { return getPinEditable(25); }
    public boolean getPin26Editable() { return getPinEditable(26); }
    public boolean getPin27Editable() { return getPinEditable(27); }	
    public boolean getPin28Editable() { return getPinEditable(28); }
    public boolean getPin29Editable() { return getPinEditable(29); }
    public boolean getPin30Editable() { return getPinEditable(30); }	
    public boolean getPin31Editable() { return getPinEditable(31); }
    public boolean getPin32Editable() { return getPinEditable(32); }


    /**
     * These are the read-only "pinNSignalName" properties. setPinSignal and clearPinSignal fire
     * the matching event, e.g. "pin7SignalName" after pin 7 changes, so bound labels update
     * without polling.
     */
    public String getPin1SignalName() { return getPinSignalName(1); }
	public String getPin2SignalName() { return getPinSignalName(2); }
	public String getPin3SignalName() { return getPinSignalName(3); }
	public String getPin4SignalName() { return getPinSignalName(4); }	
	public String getPin5SignalName() { return getPinSignalName(5); }	
	public String getPin6SignalName() { return getPinSignalName(6); }
	public String getPin7SignalName() { return getPinSignalName(7); }
	public String getPin8SignalName() { return getPinSignalName(8); }
	public String getPin9SignalName() { return getPinSignalName(9); }	
	public String getPin10SignalName() { return getPinSignalName(10); }
	public String getPin11SignalName() { return getPinSignalName(11); }
	public String getPin12SignalName() { return getPinSignalName(12); }	
	public String getPin13SignalName() { return getPinSignalName(13); }
	public String getPin14SignalName() { return getPinSignalName(14); }
	public String getPin15SignalName() { return getPinSignalName(15); }
	public String getPin16SignalName() { return getPinSignalName(16); }	
	public String getPin17SignalName() { return getPinSignalName(17); }
	public String getPin18SignalName() { return getPinSignalName(18); }	
	public String getPin19SignalName() { return getPinSignalName(19); }
	public String getPin20SignalName() { return getPinSignalName(20); }
	public String getPin21SignalName() { return getPinSignalName(21); }	
	public String getPin22SignalName() { return getPinSignalName(22); }
	public String getPin23SignalName() { return getPinSignalName(23); }
	public String getPin24SignalName() { return getPinSignalName(24); }	
	public String getPin25SignalName() { return getPinSignalName(25); }
	public String getPin26SignalName() { return getPinSignalName(26); }
	public String getPin27SignalName() { return getPinSignalName(27); }	
	public String getPin28SignalName() { return getPinSignalName(28); }
	public String getPin29SignalName() { return getPinSignalName(29); }
	public String getPin30SignalName() { return getPinSignalName(30); }	
	public String getPin31SignalName() { return getPinSignalName(31); }
	public String getPin32SignalName() { return getPinSignalName(32); }


	/**
	 * Assigns a signal to a pin and notifies listeners. It returns without firing only when the
	 * pin already holds exactly this signal instance; if the pin is empty, even passing null
	 * carries on and fires both events. The old name and old signal are captured before setSignal,
	 * and the new values are read back from the pin afterwards, so listeners see what the pin
	 * actually holds. canSetPinSignal is not consulted here, so the caller decides whether the
	 * assignment is allowed.
	 */
	public void setPinSignal(int pin, IComSignal signal) {
		Assert.isTrue(pin >= 1 && pin <= NetIcCore.PIN_COUNT);
		IComSignal oldSignal = pinConfiguration.getPins()[pin - 1].getSignal();
			
		// The comparison is by identity, not equals. Example: pin 3 holds signal A, so
		// setPinSignal(3, A) returns at once while setPinSignal(3, B) proceeds.
		if (oldSignal != null && 
			pinConfiguration.getPins()[pin - 1].getSignal() == signal)
		{
			return;
		}
		String oldName = getPinSignalName(pin);

		pinConfiguration.getPins()[pin - 1].setSignal(signal);

		// The name event comes first and the "pinNSignal" event follows. The custom component's
		// listener reacts only to the second event, because it skips property names that do not
		// end in "Signal".
		firePropertyChange(
			"pin" + pin + "SignalName",
			oldName,
			getPinSignalName(pin));
		
		firePropertyChange(
			"pin" + pin + "Signal",
			oldSignal,
			pinConfiguration.getPins()[pin - 1].getSignal());
	}
    
    /**
     * Hands the compatibility decision to the pin model without changing anything or firing
     * events.
     */
    public boolean canSetPinSignal(int pin, IComSignal signal) {
        Assert.isTrue(pin >= 1 && pin <= NetIcCore.PIN_COUNT);
        return this.pinConfiguration.getPins()[pin - 1].canSetSignal(signal);
    }
	
	/**
	 * Unlike setPinSignal, this method has no early return, so both events fire even when the pin
	 * was already empty, with a null old signal and an empty old name.
	 */
	public void clearPinSignal(int pin) {
		Assert.isTrue(pin >= 1 && pin <= NetIcCore.PIN_COUNT);
		IComSignal oldSignal = pinConfiguration.getPins()[pin - 1].getSignal();
			
		String oldName = getPinSignalName(pin);

		// After clearing, the new values are read back from the pin rather than assumed to be null
		// or empty.
		pinConfiguration.getPins()[pin - 1].clearSignal();

		firePropertyChange(
			"pin" + pin + "SignalName",
			oldName,
			getPinSignalName(pin));
		
		firePropertyChange(
			"pin" + pin + "Signal",
			oldSignal,
			pinConfiguration.getPins()[pin - 1].getSignal());
	}
}
