/*
 * Chooses which affected-elements filter the project tree uses, based on what was modified.
 * shouldUseFilterFor claims project tree elements and projects that carry the NetIc nature.
 * createFilter picks the filter kind from the type of the first modified element and passes on
 * only the elements of that type.
 */
package com.zalsania.netic.ui.affectedChildren;

import com.zalsania.netic.core.NetIcProjectNature;
import com.zalsania.netic.core.model.peripherals.IPeripheralMappingConfiguration;
import com.zalsania.netic.core.model.peripherals.IPeripheralMappingElement;
import com.zalsania.netic.ui.navigator.projectExplorer.tree.IProjectTreeElement;
import com.zalsania.netproxy.core.application.library.IObjectDefinition;
import com.zalsania.netproxy.core.application.objects.IInstance;
import com.zalsania.netproxy.ui.dialogs.affectedElements.AffectedElementsFilter;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.ViewerFilter;

public class NetIcAffectedElementsFilter extends AffectedElementsFilter {

	@Override
	public boolean shouldUseFilterFor(Object object) {
		if (object instanceof IProjectTreeElement) {
			return true;
		} else if (object instanceof IProject) {
			IProject project = (IProject) object;
			if (NetIcProjectNature.hasNature(project)) {
				return true;
			}
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zalsania.netproxy.ui.dialogs.affectedElements.AffectedElementsFilter#createFilter(java.lang.Object[])
	 */
	@Override
	protected ViewerFilter createFilter(Object[] modifiedElements) {
		// An empty array yields no filter, as does a first element of any type not handled below.
		if (modifiedElements.length == 0) {
			return null;
		}
		// Example: for [definitionA, instanceB] the first element is an IObjectDefinition, so this
		// branch runs and instanceB is dropped from the filter.
		if (modifiedElements[0] instanceof IObjectDefinition) {
			List<IObjectDefinition> list = new ArrayList<IObjectDefinition>();
			for (Object obj : modifiedElements) {
				if (obj instanceof IObjectDefinition) {
					list.add((IObjectDefinition) obj);
				}
			}
			return new PeriperalMappingAffectedFilter<IObjectDefinition>(list.toArray(new IObjectDefinition[0])) {
				@Override
				protected IObjectDefinition getElementToTest(IPeripheralMappingElement elem) {
					// Each mapping element is tested by the object definition behind its instance.
					return elem.getElement().getInstance().getObject();
				}
			};
		} else if (modifiedElements[0] instanceof IInstance) {
			List<IInstance> list = new ArrayList<IInstance>();
			for (Object obj : modifiedElements) {
				if (obj instanceof IInstance) {
					list.add((IInstance) obj);
				}
			}
			return new PeriperalMappingAffectedFilter<IInstance>(list.toArray(new IInstance[0])) {
				@Override
				protected IInstance getElementToTest(IPeripheralMappingElement elem) {
					// Here the instance itself is the key, so only mapping elements of an affected
					// instance match.
					return elem.getElement().getInstance();
				}
			};
		} else if (modifiedElements[0] instanceof IPeripheralMappingConfiguration) {
			List<IPeripheralMappingConfiguration> list = new ArrayList<IPeripheralMappingConfiguration>();
			for (Object obj : modifiedElements) {
				if (obj instanceof IPeripheralMappingConfiguration) {
					list.add((IPeripheralMappingConfiguration) obj);
				}
			}
			// Configurations are matched directly by ModifiedPinConfigAffectedFilter instead of
			// through their mapping elements.
			return new ModifiedPinConfigAffectedFilter(list.toArray(new IPeripheralMappingConfiguration[0]));
		}
		return null;
	}

}
