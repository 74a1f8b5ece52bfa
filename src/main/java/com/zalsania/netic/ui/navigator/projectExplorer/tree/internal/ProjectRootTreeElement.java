package com.zalsania.netic.ui.navigator.projectExplorer.tree.internal;

import com.zalsania.netic.core.projects.INetIcProject;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeElement;

/**
 * The root of a project's tree; it is not shown itself, its children are shown under the
 * workspace project.
 */
public class ProjectRootTreeElement extends ProjectTreeElement {
	private IProjectTreeElement[] children;

	/**
	 * Constructor
	 * 
	 * @param project  The represented project
	 * @param parent   Parent node
	 */
	public ProjectRootTreeElement(INetIcProject project, IProjectTreeElement parent) {
		super(project, parent);
		// Built once. This order is the order of the nodes and of the errors that getErrors()
		// collects.
		children = new IProjectTreeElement[] {
			new ProjectTreePinAssignmentElement(project, this),
			new ProjectTreeSerialIOShiftRegisterElement(project, this, project.getSSIOConfiguration()),
			new ProjectTreePeripheralsMappingElement(project, this),
			new ProjectTreeUARTElement(project, this),
			new ProjectTreeCANElement(project, this),
			new ProjectTreeStartupScriptElement(project, this) };
	}

	@Override
	public String getName() {
		// Shown under the workspace project's name.
		return project.getWorkspaceProject().getName();
	}

	@Override
	public IProjectTreeElement[] getChildren() {
		return children;
	}

	@Override
	public Object getModelObject() {
		// Roots compare by project, so two roots of one project are equal.
		return project;
	}

	/**
	 * Lets go of the children; the tree is not used afterwards.
	 */
	public void dispose() {
		// An empty array rather than null, so getChildren() and getErrors() still work.
		children = new IProjectTreeElement[0];
	}
}
