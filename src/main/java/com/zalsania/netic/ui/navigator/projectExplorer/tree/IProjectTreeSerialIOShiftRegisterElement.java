package com.zalsania.netic.ui.navigator.projectExplorer.tree;

import com.zalsania.netic.core.model.ssio.ISSIOConfiguration;

/**
 * The node of a project's serial I/O shift register (SSIO) settings.
 */
public interface IProjectTreeSerialIOShiftRegisterElement extends IProjectTreeElement {

	/**
	 * The SSIO configuration this node shows.
	 */
	ISSIOConfiguration getSSIOConfiguration();
}
