package com.zalsania.netic.ui.navigator.projectExplorer.tree;

import com.zalsania.netic.core.model.IPinAssignment;

/**
 * The node of a project's pin assignment; its children are the pin configurations.
 */
public interface IProjectTreePinAssignmentElement extends IProjectTreeElement {

	/**
	 * The pin assignment this node shows.
	 */
	IPinAssignment getPinAssignment();
}
