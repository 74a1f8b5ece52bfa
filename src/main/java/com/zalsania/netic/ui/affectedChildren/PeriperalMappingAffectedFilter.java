/*
 * Generic viewer filter that keeps the project tree elements leading to a peripheral mapping
 * configuration touched by a set of affected objects. Subclasses supply getElementToTest, which
 * turns each input or output mapping element into the key looked up in that set. select handles
 * projects, mapping containers and single configurations. It recurses into container children and
 * caches children that matched, so later visits pass at once.
 */
package com.zalsania.netic.ui.affectedChildren;

import com.zalsania.netic.core.model.peripherals.IPeripheralMappingConfiguration;
import com.zalsania.netic.core.model.peripherals.IPeripheralMappingElement;
import com.zalsania.netic.core.projects.INetIcProjectManager;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreePeripheralMappingConfigurationElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreePeripheralsMappingElement;
import com.zalsania.netproxy.shared.DI.DIUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import org.eclipse.core.resources.IProject;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public abstract class PeriperalMappingAffectedFilter<T> extends ViewerFilter {

	private Set<Object> passedTreeElements = new HashSet<>();

	@Inject
	private INetIcProjectManager projectManager;

	/**
	 * Built from the constructor array; duplicates collapse, and lookups use the keys' equals and
	 * hashCode.
	 */
	private Set<T> setAffected;

	public PeriperalMappingAffectedFilter(T[] affected) {
		ContextInjectionFactory.inject(this, DIUtils.getActiveContext());
		setAffected = new HashSet<T>(Arrays.asList(affected));
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ViewerFilter#select(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		if (passedTreeElements.contains(element)) {
			return true;
		}

		if (element instanceof IProject) {
			// Checks the configurations of the project the manager holds, not the element passed
			// in.
			for (IPeripheralMappingConfiguration config : projectManager.getProject().getPeripheralMapping().getConfigurations()) {
				if (checkMappingConfig(config)) {
					return true;
				}
			}
			return false;
		} else if (element instanceof IProjectTreePeripheralsMappingElement) {
			for (IProjectTreeElement child : ((IProjectTreeElement) element).getChildren()) {
				// Only the first matching child is cached, because the loop stops there.
				if (select(viewer, element, child)) {
					passedTreeElements.add(child);
					return true;
				}
			}
			return false;
		} else if (element instanceof IProjectTreePeripheralMappingConfigurationElement) {
			return this.checkMappingElement((IProjectTreePeripheralMappingConfigurationElement) element);
		}
		return false;
	}

	private boolean checkMappingElement(
	    IProjectTreePeripheralMappingConfigurationElement element) {
		return checkMappingConfig(element.getConfig());
	}

	/**
	 * Input elements are checked before output elements, and a configuration matches if either
	 * side yields an affected key. Example: with affected set {X}, a configuration with inputs
	 * keyed [Y] and outputs keyed [X] fails the input check and passes on the outputs.
	 */
	private boolean checkMappingConfig(IPeripheralMappingConfiguration config) {

		if (checkElements(config.getInputElements())) {
			return true;
		}
		if (checkElements(config.getOutputElements())) {
			return true;
		}
		return false;
	}

	private boolean checkElements(IPeripheralMappingElement[] elements) {
		for (IPeripheralMappingElement elem : elements) {
			if (setAffected.contains(getElementToTest(elem))) {
				return true;
			}

		}
		return false;
	}

	protected abstract T getElementToTest(IPeripheralMappingElement elem);

}
