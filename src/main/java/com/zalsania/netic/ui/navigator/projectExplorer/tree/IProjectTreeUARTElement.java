package com.zalsania.netic.ui.navigator.projectExplorer.tree;

import com.zalsania.netic.core.model.uart.IUARTConfiguration;

/**
 * The node of a project's UART settings.
 */
public interface IProjectTreeUARTElement extends IProjectTreeElement {

	/**
	 * The UART configuration this node shows.
	 */
	IUARTConfiguration getUARTConfiguration();
}
