package com.zalsania.netic.ui.navigator.projectExplorer.tree.internal;

import com.zalsania.netic.core.model.can.ICANConfiguration;
import com.zalsania.netic.core.projects.INetIcProject;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeCANElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeElement;

/**
 * A node in the project explorer tree which represents a CAN configuration
 */
public class ProjectTreeCANElement extends ProjectTreeElement implements IProjectTreeCANElement {
	private static final String LABEL = "CAN Settings";

	/**
	 * Constructor
	 * 
	 * @param project  The represented project
	 * @param parent   Parent node
	 */
	public ProjectTreeCANElement(INetIcProject project, IProjectTreeElement parent) {
		super(project, parent);
	}

	@Override
	public String getName() {
		return LABEL;
	}

	@Override
	public ICANConfiguration getCANConfiguration() {
		// Read from the project on every call, never stored in the node.
		return project.getCANConfiguration();
	}

	@Override
	public Object getModelObject() {
		// Nodes compare by this configuration, so a node built again for the same project matches
		// the shown one.
		return getCANConfiguration();
	}

}
