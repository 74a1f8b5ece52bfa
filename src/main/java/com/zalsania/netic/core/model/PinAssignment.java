/*
 * Holds three configurations built from the presets "nic", "spm" and "custom", plus the index of
 * the active one. Pins report their changes through pinChanged, which fires "pins". load and store
 * persist only the active index and the custom configuration's editable pins, using keys formed by
 * appending the pin number, e.g. "pinAssignment.custom.pin7".
 */
package com.zalsania.netic.core.model;

import com.zalsania.netic.core.NetIcCore;
import com.zalsania.netic.core.projects.INetIcProject;
import com.zalsania.netic.core.projects.ProjectModelPart;

import java.util.Arrays;
import java.util.Properties;

/**
 * The pin assignment of a project. The NIC and SPM configurations are presets; the custom
 * configuration's signals and the active index are kept in the model file.
 */
public class PinAssignment extends ProjectModelPart implements IPinAssignment {

	private static final String KEY_ACTIVE = "pinAssignment.activeConfigurationIndex";
	private static final String KEY_CUSTOM_PIN = "pinAssignment.custom.pin";

	/**
	 * The array order fixes the indexes 0, 1 and 2 that the index getters and setters use; each
	 * configuration takes its initial signals from NetIcCore when it is built.
	 */
	private final PinConfiguration[] configurations = {
		new PinConfiguration(this, "nic"), new PinConfiguration(this, "spm"), new PinConfiguration(this, "custom") };
	/**
	 * Starts at 0, the NIC configuration, until load or the setter changes it.
	 */
	private int activeConfigurationIndex;

	public PinAssignment(INetIcProject project) {
		super(project);
	}

	@Override
	public IPinConfiguration getPinConfigNIC() {
		return configurations[0];
	}

	@Override
	public IPinConfiguration getPinConfigSPM() {
		return configurations[1];
	}

	@Override
	public PinConfiguration getPinConfigCustom() {
		return configurations[2];
	}

	@Override
	public IPinConfiguration getActiveConfiguration() {
		return configurations[activeConfigurationIndex];
	}

	@Override
	public int getActiveConfigurationIndex() {
		return activeConfigurationIndex;
	}

	@Override
	public void setActiveConfigurationIndex(int index) {
		int oldIndex = activeConfigurationIndex;
		activeConfigurationIndex = index;
		firePropertyChange("activeConfigurationIndex", oldIndex, index);
	}

	@Override
	public int getConfigurationIndex(IPinConfiguration configuration) {
		// PinConfiguration does not override equals, so this matches by identity and returns -1
		// for a configuration of another assignment.
		return Arrays.asList(configurations).indexOf(configuration);
	}

	void pinChanged(IComSignal oldSignal, IComSignal newSignal) {
		firePropertyChange("pins", oldSignal, newSignal);
	}

	@Override
	public void load(Properties properties) {
		// A missing key keeps the current index.
		activeConfigurationIndex = Integer.parseInt(properties.getProperty(KEY_ACTIVE, Integer.toString(activeConfigurationIndex)));
		for (Pin pin : getPinConfigCustom().getPins()) {
			String signalName = properties.getProperty(KEY_CUSTOM_PIN + pin.number);
			if (pin.isEditable() && signalName != null) {
				// Writes the field directly, bypassing setSignal, so loading fires no "pins"
				// events; a name the core does not know gives null.
				pin.signal = NetIcCore.getDefault().getSignal(signalName);
			}
		}
	}

	@Override
	public void store(Properties properties) {
		properties.setProperty(KEY_ACTIVE, Integer.toString(activeConfigurationIndex));
		for (Pin pin : getPinConfigCustom().getPins()) {
			// A pin without a signal writes no key, and load then leaves that pin as it was.
			if (pin.isEditable() && pin.signal != null) {
				properties.setProperty(KEY_CUSTOM_PIN + pin.number, pin.signal.getName());
			}
		}
	}
}
