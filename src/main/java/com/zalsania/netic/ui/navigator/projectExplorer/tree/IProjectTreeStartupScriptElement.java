package com.zalsania.netic.ui.navigator.projectExplorer.tree;

import com.zalsania.netic.core.projects.INetIcProject;

/**
 * The node of a project's startup script.
 */
public interface IProjectTreeStartupScriptElement extends IProjectTreeElement {

	/**
	 * The project whose startup script this node shows.
	 */
	INetIcProject getProject();
}
