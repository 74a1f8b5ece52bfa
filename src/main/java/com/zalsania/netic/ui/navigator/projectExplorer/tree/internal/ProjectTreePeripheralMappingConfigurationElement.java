/*
 * A leaf node of the project tree that stands for one peripherals mapping configuration. Its name
 * and model object come from that configuration. Its errors are collected from the configuration's
 * input and output elements and are listed under this node alone. The parent builds a new node for
 * each configuration every time it is asked for its children. Equality, taken from the base class,
 * compares the configuration, so a rebuilt node matches the one the viewer already shows.
 */
package com.zalsania.netic.ui.navigator.projectExplorer.tree.internal;

import com.zalsania.netic.core.model.peripherals.IPeripheralMappingConfiguration;
import com.zalsania.netic.core.model.peripherals.IPeripheralMappingElement;
import com.zalsania.netic.core.projects.INetIcProject;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreePeripheralMappingConfigurationElement;
import com.zalsania.netproxy.core.validation.IValidationError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * A node in the project explorer tree which represents one peripherals mapping configuration; it
 * has the errors of the configuration's input and output elements.
 */
public class ProjectTreePeripheralMappingConfigurationElement extends ProjectTreeElement implements IProjectTreePeripheralMappingConfigurationElement {

	private final IPeripheralMappingConfiguration config;

	/**
	 * Constructor
	 * 
	 * @param project  The represented project
	 * @param parent   Parent node
	 * @param config   The represented configuration
	 */
	public ProjectTreePeripheralMappingConfigurationElement(INetIcProject project, IProjectTreeElement parent, IPeripheralMappingConfiguration config) {
		super(project, parent);
		this.config = config;
	}

	@Override
	public String getName() {
		return config.getName();
	}

	@Override
	public IPeripheralMappingConfiguration getConfig() {
		return config;
	}

	@Override
	public Map<IProjectTreeElement, List<IValidationError>> getErrors() {
		// The input elements' errors come first, then the output elements' errors, each element's
		// errors in their own order.
		List<IValidationError> errors = new ArrayList<>();
		Stream.concat(Arrays.stream(config.getInputElements()), Arrays.stream(config.getOutputElements()))
			.map(IPeripheralMappingElement::getErrors).forEach(elementErrors -> errors.addAll(Arrays.asList(elementErrors)));
		Map<IProjectTreeElement, List<IValidationError>> map = new LinkedHashMap<>();
		// A configuration with no errors gives an empty map. getFirstError then returns null, and
		// the parent's merged map gets no entry for this node.
		if (!errors.isEmpty()) {
			map.put(this, errors);
		}
		return map;
	}

	@Override
	public Object getModelObject() {
		return config;
	}

}
