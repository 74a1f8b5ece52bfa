package com.zalsania.netic.ui.navigator.projectExplorer.tree.internal;

import com.zalsania.netic.core.model.IPinConfiguration;
import com.zalsania.netic.core.projects.INetIcProject;
import com.zalsania.netic.ui.editors.pinAssignment.PinAssignmentMessages;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreePinConfigurationElement;

/**
 * A node in the project explorer tree which represents one pin configuration of the pin
 * assignment.
 */
public class ProjectTreePinConfigurationElement extends ProjectTreeElement implements IProjectTreePinConfigurationElement {
	/** The names of the configurations by their index in the pin assignment, as its editor shows them */
	private static final String[] LABELS = {
		PinAssignmentMessages.COMBO_NIC50RE_COMPATIBLE, PinAssignmentMessages.COMBO_SPM_HOST_IFACE, PinAssignmentMessages.COMBO_CUSTOMER };

	private final IPinConfiguration pinConfiguration;

	/**
	 * Constructor
	 * 
	 * @param project           The represented project
	 * @param parent            Parent node
	 * @param pinConfiguration  The represented pin configuration
	 */
	public ProjectTreePinConfigurationElement(INetIcProject project, IProjectTreeElement parent, IPinConfiguration pinConfiguration) {
		super(project, parent);
		this.pinConfiguration = pinConfiguration;
	}

	@Override
	public String getName() {
		// The label comes from the configuration's current index in the pin assignment, so LABELS
		// must stay in the assignment's index order. Any index outside 0 to 2 throws
		// ArrayIndexOutOfBoundsException.
		return LABELS[project.getPinAssignment().getConfigurationIndex(pinConfiguration)];
	}

	@Override
	public IPinConfiguration getPinConfiguration() {
		return pinConfiguration;
	}

	@Override
	public Object getModelObject() {
		// The model object is the pin configuration itself, the same object getPinConfiguration
		// returns.
		return pinConfiguration;
	}

}
