package com.zalsania.netic.ui.navigator.projectExplorer.tree;

import com.zalsania.netic.core.model.IPinConfiguration;

/**
 * The node of one pin configuration of a project's pin assignment.
 */
public interface IProjectTreePinConfigurationElement extends IProjectTreeElement {

	/**
	 * The pin configuration this node shows.
	 */
	IPinConfiguration getPinConfiguration();
}
