package com.zalsania.netic.ui.navigator.projectExplorer.tree.internal;

import com.zalsania.netic.core.model.ssio.ISSIOConfiguration;
import com.zalsania.netic.core.projects.INetIcProject;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeSerialIOShiftRegisterElement;

/**
 * A node in the project explorer tree which represents the SSIO configuration
 */
public class ProjectTreeSerialIOShiftRegisterElement extends ProjectTreeElement implements IProjectTreeSerialIOShiftRegisterElement {
	/**
	 * This is a fixed label, not read from the model, so every SSIO node shows the same name.
	 */
	private static final String LABEL = "SSIO";

	private final ISSIOConfiguration ssioConfiguration;

	/**
	 * Constructor
	 * 
	 * @param project            The represented project
	 * @param parent             Parent node
	 * @param ssioConfiguration  The represented SSIO configuration
	 */
	public ProjectTreeSerialIOShiftRegisterElement(INetIcProject project, IProjectTreeElement parent, ISSIOConfiguration ssioConfiguration) {
		super(project, parent);
		this.ssioConfiguration = ssioConfiguration;
	}

	@Override
	public String getName() {
		return LABEL;
	}

	@Override
	public ISSIOConfiguration getSSIOConfiguration() {
		return ssioConfiguration;
	}

	@Override
	public Object getModelObject() {
		// Code that works on model objects gets the SSIO configuration here, not the project.
		return ssioConfiguration;
	}

}
