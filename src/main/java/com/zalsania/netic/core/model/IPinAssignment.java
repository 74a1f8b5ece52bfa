package com.zalsania.netic.core.model;

import com.zalsania.common.util.IBean;
import com.zalsania.netic.core.projects.INetIcProject;

/**
 * The pin assignment of a project: the NIC50-RE compatible (index 0), SPM host interface (index 1)
 * and custom (index 2) pin configurations, one of them active. Fires "activeConfigurationIndex",
 * "pins" with a pin's old and new signal when it changes, and "disposed".
 */
public interface IPinAssignment extends IBean {

	INetIcProject getProject();

	IPinConfiguration getPinConfigNIC();

	IPinConfiguration getPinConfigSPM();

	IPinConfiguration getPinConfigCustom();

	IPinConfiguration getActiveConfiguration();

	int getActiveConfigurationIndex();

	/**
	 * The index must be 0, 1 or 2, the indices the class comment gives.
	 */
	void setActiveConfigurationIndex(int index);

	/** The index of one of this assignment's configurations, -1 for any other. */
	int getConfigurationIndex(IPinConfiguration configuration);
}
