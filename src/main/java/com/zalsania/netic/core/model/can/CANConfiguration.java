/*
 * Holds the CAN node id as text together with the frame-size flag. Each setter fires a change of
 * its property. The node id is validated only when getNodeIdErrorMessage is asked. load and store
 * map both values to "can.nodeId" and "can.29BitFrame".
 */
package com.zalsania.netic.core.model.can;

import com.zalsania.netic.core.projects.INetIcProject;
import com.zalsania.netic.core.projects.ProjectModelPart;

import java.util.Properties;

/**
 * The CAN settings of a project, kept in the model file under "can.*".
 */
public class CANConfiguration extends ProjectModelPart implements ICANConfiguration {

	/** The node ids of a CAN network */
	private static final int MIN_NODE_ID = 1;
	private static final int MAX_NODE_ID = 127;

	/**
	 * Kept as the text the user entered, so an invalid value can be held and reported instead of
	 * rejected.
	 */
	private String nodeId = "1";
	private boolean frame29Bit;

	public CANConfiguration(INetIcProject project) {
		super(project);
	}

	@Override
	public String getNodeId() {
		return nodeId;
	}

	@Override
	public void setNodeId(String nodeId) {
		String oldValue = this.nodeId;
		this.nodeId = nodeId;
		firePropertyChange("nodeId", oldValue, nodeId);
	}

	@Override
	public String getNodeIdErrorMessage() {
		try {
			int id = Integer.parseInt(nodeId);
			// E.g. "0" and "128" fall through to the message below; "abc" throws
			// NumberFormatException, which ends up at the same message.
			if (id >= MIN_NODE_ID && id <= MAX_NODE_ID) {
				return null;
			}
		} catch (NumberFormatException e) {
			// not a number: reported below
		}
		return String.format("The node ID must be a number from %d to %d.", MIN_NODE_ID, MAX_NODE_ID);
	}

	@Override
	public boolean is29BitFrame() {
		return frame29Bit;
	}

	@Override
	public void set29BitFrame(boolean value) {
		boolean oldValue = frame29Bit;
		frame29Bit = value;
		firePropertyChange("29BitFrame", oldValue, value);
	}

	@Override
	public void load(Properties properties) {
		// A missing key keeps the current value; load assigns the fields directly and fires
		// nothing.
		nodeId = properties.getProperty("can.nodeId", nodeId);
		// Boolean.parseBoolean gives true only for "true", ignoring case; any other text gives
		// false.
		frame29Bit = Boolean.parseBoolean(properties.getProperty("can.29BitFrame", Boolean.toString(frame29Bit)));
	}

	@Override
	public void store(Properties properties) {
		properties.setProperty("can.nodeId", nodeId);
		properties.setProperty("can.29BitFrame", Boolean.toString(frame29Bit));
	}
}
