package com.zalsania.netic.ui.navigator.projectExplorer.tree.internal;

import com.zalsania.netic.core.model.peripherals.IPeripheralMappingConfiguration;
import com.zalsania.netic.core.projects.INetIcProject;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreePeripheralsMappingElement;

import java.util.Arrays;

/**
 * A node in the project explorer tree which represents the peripherals mapping; its children are
 * the mapping configurations, as the project has them at the moment.
 */
public class ProjectTreePeripheralsMappingElement extends ProjectTreeElement implements IProjectTreePeripheralsMappingElement {
	private static final String LABEL = "Peripherals Mapping";

	/**
	 * Constructor
	 * 
	 * @param project  The represented project
	 * @param parent   Parent node
	 */
	public ProjectTreePeripheralsMappingElement(INetIcProject project, IProjectTreeElement parent) {
		super(project, parent);
	}

	@Override
	public String getName() {
		return LABEL;
	}

	@Override
	public IProjectTreeElement[] getChildren() {
		// New nodes are built on every call, so added or removed configurations appear. They match
		// earlier nodes through equals().
		IPeripheralMappingConfiguration[] configurations = project.getPeripheralMapping().getConfigurations();
		return Arrays.stream(configurations)
			.map(config -> new ProjectTreePeripheralMappingConfigurationElement(project, this, config))
			.toArray(IProjectTreeElement[]::new);
	}

	@Override
	public Object getModelObject() {
		// The node compares by the project's peripheral mapping.
		return project.getPeripheralMapping();
	}

}
