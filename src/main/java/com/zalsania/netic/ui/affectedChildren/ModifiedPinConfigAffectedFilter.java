/*
 * Viewer filter that keeps only the tree elements leading to one of a given set of peripheral
 * mapping configurations. The viewer calls select for each element. Projects are tested against
 * the current project's configurations, container elements recurse into their children, and
 * configuration elements are matched directly. Children found to match during a recursive check
 * are cached, so later visits return true at once.
 */
package com.zalsania.netic.ui.affectedChildren;

import com.zalsania.netic.core.model.peripherals.IPeripheralMappingConfiguration;
import com.zalsania.netic.core.projects.INetIcProjectManager;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreePeripheralMappingConfigurationElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreePeripheralsMappingElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeSerialIOShiftRegisterElement;
import com.zalsania.netproxy.shared.DI.DIUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.eclipse.core.resources.IProject;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class ModifiedPinConfigAffectedFilter extends ViewerFilter {

	/**
	 * Grows as containers are checked and is never cleared; only the first matching child of each
	 * container is recorded.
	 */
	private Set<Object> passed = new HashSet<>();

	private List<IPeripheralMappingConfiguration> listConfigs;

	@Inject
	private INetIcProjectManager projectManager;

	public ModifiedPinConfigAffectedFilter(IPeripheralMappingConfiguration[] configs) {
		ContextInjectionFactory.inject(this, DIUtils.getActiveContext());
		listConfigs = Arrays.asList(configs);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ViewerFilter#select(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		if (passed.contains(element)) {
			return true;
		}
		if (element instanceof IProject) {
			// Tests the project held by the project manager, not the element itself, so any
			// project element passes when the managed project has a listed configuration.
			for (IPeripheralMappingConfiguration config : projectManager.getProject().getPeripheralMapping().getConfigurations()) {
				if (listConfigs.contains(config)) {
					return true;
				}
			}
			return false;
		} else if (element instanceof IProjectTreeSerialIOShiftRegisterElement) {
			for (IProjectTreeElement child : ((IProjectTreeElement) element).getChildren()) {
				// Example: a shift-register element with children A (no match) and B (match) stops
				// at B, caches B and returns true; A is not cached.
				if (select(viewer, element, child)) {
					passed.add(child);
					return true;
				}
			}
			return false;

		} else if (element instanceof IProjectTreePeripheralsMappingElement) {
			for (IProjectTreeElement child : ((IProjectTreeElement) element).getChildren()) {
				if (select(viewer, element, child)) {
					passed.add(child);
					return true;
				}
			}
			return false;
		} else if (element instanceof IProjectTreePeripheralMappingConfigurationElement) {
			return this.checkMappingElement((IProjectTreePeripheralMappingConfigurationElement) element);
		}
		return false;
	}

	/**
	 * Matches when the element's configuration is in the list; List.contains compares with equals.
	 */
	private boolean checkMappingElement(IProjectTreePeripheralMappingConfigurationElement element) {

		if (listConfigs.contains(element.getConfig())) {
			return true;
		}
		return false;
	}
}
