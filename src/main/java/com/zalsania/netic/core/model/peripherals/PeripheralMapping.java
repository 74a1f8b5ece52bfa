/*
 * Owns a single configuration and keeps feeding it the netProxy manager's project, through a
 * listener added in the constructor and removed in dispose. checkAffectedElements works out which
 * signals a pin change would remove, then asks the configuration whether any mapped element uses
 * them. The configuration calls changed after each change it makes.
 */
package com.zalsania.netic.core.model.peripherals;

import com.zalsania.netic.core.model.IComSignal;
import com.zalsania.netic.core.model.IPin;
import com.zalsania.netic.core.model.IPinAssignment;
import com.zalsania.netic.core.model.IPinConfiguration;
import com.zalsania.netic.core.projects.INetIcProject;
import com.zalsania.netic.core.projects.ProjectModelPart;
import com.zalsania.netproxy.core.projects.INetProxyProjectManager;
import com.zalsania.netproxy.core.projects.NetProxyProject;

import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.stream.Stream;

/**
 * The peripherals mapping of a project, kept in the model file under "peripherals.*". Its one
 * configuration maps the application of the netProxy project manager, and is given the application
 * again each time the manager reads it. Fires "configuration" when the configuration changes.
 */
public class PeripheralMapping extends ProjectModelPart implements IPeripheralMapping {

	/** The name of the configuration */
	public static final String CONFIGURATION_NAME = "netProxy application";

	private final INetProxyProjectManager netProxyProjectManager;
	private final PeripheralMappingConfiguration configuration = new PeripheralMappingConfiguration(this, CONFIGURATION_NAME);
	/**
	 * Kept in a field so that dispose can remove the same listener instance.
	 */
	private final PropertyChangeListener applicationListener = evt -> configuration.setApplication((NetProxyProject) evt.getNewValue());

	public PeripheralMapping(INetIcProject project, INetProxyProjectManager netProxyProjectManager) {
		super(project);
		this.netProxyProjectManager = netProxyProjectManager;
		netProxyProjectManager.addPropertyChangeListener("netProxyProject", applicationListener);
		// Sets the current project directly, because the listener only reports later changes.
		configuration.setApplication(netProxyProjectManager.getProject());
	}

	@Override
	public IPeripheralMappingConfiguration[] getConfigurations() {
		// Returns a new one-element array on each call.
		return new IPeripheralMappingConfiguration[] { configuration };
	}

	@Override
	public IPeripheralMappingConfiguration[] checkAffectedElements(Integer pinConfigIndex, IComSignal[] signals) {
		// Without an index, the given signals count as removed; a null array means nothing is
		// removed.
		List<IComSignal> removed = signals == null ? List.of() : Arrays.asList(signals);
		if (pinConfigIndex != null) {
			IPinAssignment pinAssignment = getProject().getPinAssignment();
			// Indexes 0 to 2 select NIC, SPM or custom, the same order IPinAssignment uses.
			IPinConfiguration next = new IPinConfiguration[] {
				pinAssignment.getPinConfigNIC(), pinAssignment.getPinConfigSPM(), pinAssignment.getPinConfigCustom() }[pinConfigIndex];
			List<IComSignal> kept = signalsOn(next).toList();
			// With an index, the removed signals replace the signals argument; e.g. if the active
			// configuration carries A and B and the next one carries B and C, only A is removed.
			removed = signalsOn(pinAssignment.getActiveConfiguration()).filter(signal -> !kept.contains(signal)).toList();
		}
		// Returns either the single configuration or an empty array.
		return configuration.usesAny(removed) ? getConfigurations() : new IPeripheralMappingConfiguration[0];
	}

	static Stream<IComSignal> signalsOn(IPinConfiguration pinConfiguration) {
		// Skips pins that carry no signal.
		return Arrays.stream(pinConfiguration.getPins()).map(IPin::getSignal).filter(Objects::nonNull);
	}

	/** Has the project write the model file. */
	void changed() {
		firePropertyChange("configuration", null, configuration);
	}

	@Override
	public void load(Properties properties) {
		configuration.load(properties);
	}

	@Override
	public void store(Properties properties) {
		configuration.store(properties);
	}

	/** Disposes the configuration too, which fires "disposed". */
	@Override
	public void dispose() {
		// The listener is removed first, so no later project change reaches the disposed
		// configuration.
		netProxyProjectManager.removePropertyChangeListener("netProxyProject", applicationListener);
		configuration.dispose();
		super.dispose();
	}
}
