/*
 * Stands for a project's pin assignment with three fixed children, one for each of its pin
 * configurations, in the order NIC, SPM, custom. The children are built once in the constructor,
 * so they keep the configurations the assignment returned at that moment. The node's errors are
 * the children's errors, merged by the base class.
 */
package com.zalsania.netic.ui.navigator.projectExplorer.tree.internal;

import com.zalsania.netic.core.model.IPinAssignment;
import com.zalsania.netic.core.projects.INetIcProject;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreePinAssignmentElement;

/**
 * A node in the project explorer tree which represents the pin assignment; its children are the
 * pin configurations.
 */
public class ProjectTreePinAssignmentElement extends ProjectTreeElement implements IProjectTreePinAssignmentElement {
	private static final String LABEL = "Pin Assignment";

	private final IProjectTreeElement[] children;

	/**
	 * Constructor
	 * 
	 * @param project  The represented project
	 * @param parent   Parent node
	 */
	public ProjectTreePinAssignmentElement(INetIcProject project, IProjectTreeElement parent) {
		super(project, parent);
		// This works because super has already set the project field, which getPinAssignment
		// reads.
		IPinAssignment pinAssignment = getPinAssignment();
		children = new IProjectTreeElement[] {
			new ProjectTreePinConfigurationElement(project, this, pinAssignment.getPinConfigNIC()),
			new ProjectTreePinConfigurationElement(project, this, pinAssignment.getPinConfigSPM()),
			new ProjectTreePinConfigurationElement(project, this, pinAssignment.getPinConfigCustom()) };
	}

	@Override
	public String getName() {
		return LABEL;
	}

	@Override
	public IProjectTreeElement[] getChildren() {
		return children;
	}

	@Override
	public IPinAssignment getPinAssignment() {
		// Not cached: each call asks the project, so equals and hashCode follow whatever
		// assignment the project holds now.
		return project.getPinAssignment();
	}

	@Override
	public Object getModelObject() {
		return getPinAssignment();
	}

}
