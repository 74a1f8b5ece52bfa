package com.zalsania.netic.ui.navigator.projectExplorer.tree;

import com.zalsania.netic.core.model.can.ICANConfiguration;

/**
 * The node of a project's CAN settings.
 */
public interface IProjectTreeCANElement extends IProjectTreeElement {

	/**
	 * The CAN configuration this node shows.
	 */
	ICANConfiguration getCANConfiguration();
}
