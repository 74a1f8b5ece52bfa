package com.zalsania.netic.ui.navigator.projectExplorer.tree.internal;

import com.zalsania.netic.core.projects.INetIcProject;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeStartupScriptElement;

/**
 * A node in the project explorer tree which represents the project's startup script; the script
 * file is made when it is first opened.
 */
public class ProjectTreeStartupScriptElement extends ProjectTreeElement implements IProjectTreeStartupScriptElement {
	private static final String LABEL = "Startup Script";

	/**
	 * Constructor
	 * 
	 * @param project  The represented project
	 * @param parent   Parent node
	 */
	public ProjectTreeStartupScriptElement(INetIcProject project, IProjectTreeElement parent) {
		super(project, parent);
	}

	@Override
	public String getName() {
		return LABEL;
	}

	@Override
	public Object getModelObject() {
		// The script has no model object of its own here, so the node hands out its project.
		return project;
	}

}
