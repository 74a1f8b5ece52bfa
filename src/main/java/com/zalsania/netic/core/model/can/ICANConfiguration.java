package com.zalsania.netic.core.model.can;

import com.zalsania.common.util.IBean;
import com.zalsania.netic.core.projects.INetIcProject;

/**
 * The CAN settings. Each setter fires the property of its name, and the configuration fires
 * "disposed" when its project goes away.
 */
public interface ICANConfiguration extends IBean {

	INetIcProject getProject();

	/** The node id as the user typed it; it may be invalid. */
	String getNodeId();

	/**
	 * Any text is accepted. getNodeIdErrorMessage tells whether it is valid.
	 */
	void setNodeId(String nodeId);

	/** Null if the node id is valid, else the message that says why not. */
	String getNodeIdErrorMessage();

	boolean is29BitFrame();

	void set29BitFrame(boolean value);
}
