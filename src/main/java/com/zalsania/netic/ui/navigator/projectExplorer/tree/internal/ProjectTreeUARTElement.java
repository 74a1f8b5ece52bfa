package com.zalsania.netic.ui.navigator.projectExplorer.tree.internal;

import com.zalsania.netic.core.model.uart.IUARTConfiguration;
import com.zalsania.netic.core.projects.INetIcProject;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeUARTElement;

/**
 * A node in the project explorer tree which represents a UART configuration
 */
public class ProjectTreeUARTElement extends ProjectTreeElement implements IProjectTreeUARTElement {
	private static final String LABEL = "UART Settings";

	/**
	 * Constructor
	 * 
	 * @param project  The represented project
	 * @param parent   Parent node
	 */
	public ProjectTreeUARTElement(INetIcProject project, IProjectTreeElement parent) {
		super(project, parent);
	}

	@Override
	public String getName() {
		// The label is fixed and does not depend on the project, so every UART node shows the same
		// name.
		return LABEL;
	}

	@Override
	public IUARTConfiguration getUARTConfiguration() {
		// Read from the project on each call rather than cached, so the node always reflects the
		// project's current UART configuration.
		return project.getUARTConfiguration();
	}

	@Override
	public Object getModelObject() {
		return getUARTConfiguration();
	}

}
