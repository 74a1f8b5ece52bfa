package com.zalsania.netic.ui.navigator.projectExplorer.tree;

import com.zalsania.netic.core.model.peripherals.IPeripheralMappingConfiguration;
import com.zalsania.netic.core.projects.INetIcProject;

/**
 * The node of one peripherals mapping configuration; its errors are those of its mapping elements.
 */
public interface IProjectTreePeripheralMappingConfigurationElement extends IProjectTreeElement {

	/**
	 * The project that has the configuration.
	 */
	INetIcProject getProject();

	/**
	 * The configuration; nodes for it compare by this object.
	 */
	IPeripheralMappingConfiguration getConfig();
}
