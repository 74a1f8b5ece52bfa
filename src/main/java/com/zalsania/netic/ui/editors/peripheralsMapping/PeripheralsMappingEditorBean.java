package com.zalsania.netic.ui.editors.peripheralsMapping;

import com.zalsania.netic.core.model.peripherals.IPeripheralMappingConfiguration;
import com.zalsania.netic.core.model.peripherals.Peripherals;
import com.zalsania.netic.ui.editors.peripheralsMapping.pages.MappingPageFilter;
import com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel.InstancePeripheralTreeItem;
import com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel.ObjectPeripheralTreeItem;
import com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel.PeripheralElementToBean;
import com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel.PeripheralTreeItem;
import com.zalsania.netproxy.core.application.library.IObjectDefinition;
import com.zalsania.netproxy.core.application.objects.IInstance;
import com.zalsania.netproxy.shared.common.DisposableItem;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.eclipse.jface.viewers.ViewerFilter;

/**
 * View model of the peripherals mapping editor for one configuration: the tree of objects,
 * instances and elements, its filter, the pages shown for the active peripherals and the labels of
 * each peripheral.
 */
public class PeripheralsMappingEditorBean extends DisposableItem {

	private final IPeripheralMappingConfiguration coreModel;

	private final PeripheralTreeItem rootItem = new PeripheralTreeItem();

	private Peripherals[] peripherals;

	private boolean ssioPage;

	private boolean gpioPage;

	private boolean canPage;

	/**
	 * Starts as true.
	 */
	private boolean auto = true;

	private String filterText;

	/**
	 * Empty until the first setFilterText.
	 */
	private ViewerFilter[] filters = new ViewerFilter[0];

	/**
	 * Rebuilds the tree when the configuration's elements change
	 */
	private PropertyChangeListener elementsListener = evt -> updateTree();

	/**
	 * Follows the active peripherals of the configuration, which come from the active pin
	 * configuration
	 */
	private PropertyChangeListener peripheralsListener = evt -> updatePeripherals();

	public PeripheralsMappingEditorBean(IPeripheralMappingConfiguration coreModel) {
		this.coreModel = coreModel;
		// Tree and pages are built once before listening, so their initial state does not arrive
		// as events.
		updateTree();
		updatePeripherals();
		coreModel.addPropertyChangeListener("inputElements", elementsListener); //$NON-NLS-1$
		coreModel.addPropertyChangeListener("outputElements", elementsListener); //$NON-NLS-1$
		// Every property of the pin assignment counts, so any change there re-reads the
		// peripherals.
		coreModel.getProject().getPinAssignment().addPropertyChangeListener(peripheralsListener);
	}

	public IPeripheralMappingConfiguration getCoreModel() {
		return coreModel;
	}

	/**
	 * @return the invisible root, whose children are the objects, theirs the instances and theirs
	 *         the elements
	 */
	public PeripheralTreeItem getRootItem() {
		return rootItem;
	}

	public Peripherals[] getPeripherals() {
		return peripherals;
	}

	public boolean isSsioPage() {
		return ssioPage;
	}

	/**
	 * Shows or removes the SSIO page, as setGpioPage does the GPIO page. A page that goes clears its
	 * flag; once the configuration is disposed, which may be outside the UI thread, the editor
	 * closes as it is, so the flags no longer change.
	 */
	public void setSsioPage(boolean ssioPage) {
		// Returns before firing, so a page removed as the editor closes fires nothing on a
		// disposed model.
		if (coreModel.isDisposed()) {
			return;
		}
		boolean oldSsioPage = this.ssioPage;
		this.ssioPage = ssioPage;
		firePropertyChange("ssioPage", oldSsioPage, ssioPage); //$NON-NLS-1$
	}

	public boolean isGpioPage() {
		return gpioPage;
	}

	public void setGpioPage(boolean gpioPage) {
		if (coreModel.isDisposed()) {
			return;
		}
		boolean oldGpioPage = this.gpioPage;
		this.gpioPage = gpioPage;
		firePropertyChange("gpioPage", oldGpioPage, gpioPage); //$NON-NLS-1$
	}

	public boolean isCanPage() {
		return canPage;
	}

	/**
	 * Private and without the disposed check. It is changed only through updatePeripherals.
	 */
	private void setCanPage(boolean canPage) {
		boolean oldCanPage = this.canPage;
		this.canPage = canPage;
		firePropertyChange("canPage", oldCanPage, canPage); //$NON-NLS-1$
	}

	public boolean isAuto() {
		return auto;
	}

	public void setAuto(boolean auto) {
		boolean oldAuto = this.auto;
		this.auto = auto;
		firePropertyChange("auto", oldAuto, auto); //$NON-NLS-1$
	}

	public String getFilterText() {
		return filterText;
	}

	/**
	 * Sets the filter text and replaces the tree's filter by one for this text
	 */
	public void setFilterText(String filterText) {
		String oldFilterText = this.filterText;
		this.filterText = filterText;
		firePropertyChange("filterText", oldFilterText, filterText); //$NON-NLS-1$
		// A new filter replaces the old one on every call, even with unchanged or null text.
		setFilters(new ViewerFilter[] { new MappingPageFilter(filterText) });
	}

	public ViewerFilter[] getFilters() {
		return filters;
	}

	public void setFilters(ViewerFilter[] filters) {
		ViewerFilter[] oldFilters = this.filters;
		this.filters = filters;
		firePropertyChange("filters", oldFilters, filters); //$NON-NLS-1$
	}

	public String[] getSsioLabels() {
		// Labels live in the core model. This bean fires nothing for them.
		return coreModel.getLabels(Peripherals.SSIO);
	}

	public void setSsioLabels(String[] labels) {
		coreModel.setLabels(Peripherals.SSIO, labels);
	}

	public String[] getCanLabels() {
		return coreModel.getLabels(Peripherals.CAN);
	}

	public void setCanLabels(String[] labels) {
		coreModel.setLabels(Peripherals.CAN, labels);
	}

	public String[] getGpioLabels() {
		return coreModel.getLabels(Peripherals.GPIO);
	}

	public void setGpioLabels(String[] labels) {
		coreModel.setLabels(Peripherals.GPIO, labels);
	}

	@Override
	public void dispose() {
		// The same listener instances as added, so the removals match the registrations.
		coreModel.removePropertyChangeListener("inputElements", elementsListener); //$NON-NLS-1$
		coreModel.removePropertyChangeListener("outputElements", elementsListener); //$NON-NLS-1$
		coreModel.getProject().getPinAssignment().removePropertyChangeListener(peripheralsListener);
		rootItem.dispose();
		super.dispose();
	}

	// ====================================================================
	// Private functions
	// ====================================================================

	/**
	 * Groups the configuration's input and output elements by object and instance, in the order
	 * they come, and puts the result under the root in place of the old items.
	 */
	private void updateTree() {
		PeripheralElementToBean converter = new PeripheralElementToBean(this);
		// LinkedHashMap keeps first-seen order: objects and instances appear as the inputs, then
		// the outputs, first name them. An instance with both gets one item with its inputs before
		// its outputs.
		Map<IObjectDefinition, Map<IInstance, List<PeripheralTreeItem>>> objects = new LinkedHashMap<>();
		Stream.concat(Arrays.stream(coreModel.getInputElements()), Arrays.stream(coreModel.getOutputElements())).forEach(element -> {
			IInstance instance = element.getElement().getInstance();
			// Relies on the converter returning a PeripheralTreeItem for each element.
			objects.computeIfAbsent(instance.getObject(), o -> new LinkedHashMap<>()).computeIfAbsent(instance, i -> new ArrayList<>())
					.add((PeripheralTreeItem) converter.convert(element));
		});
		List<PeripheralTreeItem> objectItems = new ArrayList<>();
		objects.forEach((object, instances) -> {
			ObjectPeripheralTreeItem objectItem = new ObjectPeripheralTreeItem();
			objectItem.setObject(object);
			List<PeripheralTreeItem> instanceItems = new ArrayList<>();
			instances.forEach((instance, elementItems) -> {
				InstancePeripheralTreeItem instanceItem = new InstancePeripheralTreeItem();
				instanceItem.setInstance(instance);
				instanceItems.add(setChildren(instanceItem, elementItems));
			});
			objectItems.add(setChildren(objectItem, instanceItems));
		});
		// Old items are taken before the swap and disposed after it, so the root never holds a
		// disposed item.
		PeripheralTreeItem[] oldItems = rootItem.getChildren();
		setChildren(rootItem, objectItems);
		for (PeripheralTreeItem item : oldItems) {
			item.dispose();
		}
	}

	private static PeripheralTreeItem setChildren(PeripheralTreeItem parent, List<PeripheralTreeItem> children) {
		// Each child gets its parent before the parent's children are set.
		children.forEach(child -> child.setParent(parent));
		parent.setChildren(children.toArray(new PeripheralTreeItem[0]));
		return parent;
	}

	/**
	 * Takes the configuration's active peripherals and shows the page of each one that is active
	 */
	private void updatePeripherals() {
		Peripherals[] oldPeripherals = this.peripherals;
		this.peripherals = coreModel.getPeripherals();
		// Fired before the page flags, so page listeners already see the new peripherals.
		firePropertyChange("peripherals", oldPeripherals, peripherals); //$NON-NLS-1$
		List<Peripherals> active = Arrays.asList(peripherals);
		// A page shows exactly when its peripheral is among the active ones, e.g. [GPIO, CAN]
		// shows GPIO and CAN and hides SSIO.
		setSsioPage(active.contains(Peripherals.SSIO));
		setGpioPage(active.contains(Peripherals.GPIO));
		setCanPage(active.contains(Peripherals.CAN));
	}
}
