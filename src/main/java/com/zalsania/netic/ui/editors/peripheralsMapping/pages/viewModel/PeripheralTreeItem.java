/*
 * Base tree node of the peripherals mapping view model. It holds a parent link, a child array, a
 * name, element name and type labels, and a peripheral. Each setter fires a property change with
 * the old and new values, so bound observers follow it. Disposing a node disposes those of its
 * children that are not yet disposed, so disposing the root reaches the whole tree.
 */
package com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel;

import com.zalsania.netic.core.model.peripherals.Peripherals;
import com.zalsania.netproxy.shared.common.DisposableItem;

public class PeripheralTreeItem extends DisposableItem {

	//--------------------------------------------------------------------
	// Properties
	//--------------------------------------------------------------------
	
	public final static String PROP_PARENT = "parent"; //$NON-NLS-1$
	public final static String PROP_CHILDREN = "children"; //$NON-NLS-1$
	/**
	 * These constants match the getter and setter names, which lets BeanProperties observe the
	 * properties by string, as the subclasses do with PROP_NAME.
	 */
	public final static String PROP_NAME = "name"; //$NON-NLS-1$
	public final static String PROP_ELEM_NAME_LABEL = "elementNameLabel"; //$NON-NLS-1$
	public final static String PROP_ELEM_TYPE_LABEL = "elementTypeLabel"; //$NON-NLS-1$
	public final static String PROP_PERIPHERAL = "peripheral"; //$NON-NLS-1$
	
	private PeripheralTreeItem parent;
	
	/**
	 * Starts as an empty array, so a node disposed before any children are set loops over nothing.
	 */
	private PeripheralTreeItem[] children = new PeripheralTreeItem[0];
	
	private String name;
	
	private String elementNameLabel;
	
	private String elementTypeLabel;
	
	private Peripherals peripheral;
	
	//--------------------------------------------------------------------
	// Public functions
	//--------------------------------------------------------------------
	
	public PeripheralTreeItem getParent() {
		return parent;
	}

	public void setParent(PeripheralTreeItem parent) {
		PeripheralTreeItem oldParent = this.parent;
		this.parent = parent;
		firePropertyChange(PROP_PARENT, oldParent, parent);
	}
	
	public PeripheralTreeItem[] getChildren() {
		// Returns the stored array itself; changing its slots fires no property change.
		return children;
	}

	public void setChildren(PeripheralTreeItem[] children) {
		PeripheralTreeItem[] oldChildren = this.children;
		// setChildren and setParent are independent: setting children does not set their parent
		// links, and a null array would make dispose throw.
		this.children = children;
		firePropertyChange(PROP_CHILDREN, oldChildren, children);
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		String oldName = this.name;
		this.name = name;
		firePropertyChange(PROP_NAME, oldName, name);
	}
	
	public String getElementNameLabel() {
		return elementNameLabel;
	}

	public void setElementNameLabel(String elementNameLabel) {
		String oldElementNameLabel = this.elementNameLabel;
		this.elementNameLabel = elementNameLabel;
		firePropertyChange(PROP_ELEM_NAME_LABEL, oldElementNameLabel, elementNameLabel);
	}
	
	public String getElementTypeLabel() {
		return elementTypeLabel;
	}

	public void setElementTypeLabel(String elementTypeLabel) {
		String oldElementTypeLabel = this.elementTypeLabel;
		this.elementTypeLabel = elementTypeLabel;
		firePropertyChange(PROP_ELEM_TYPE_LABEL, oldElementTypeLabel, elementTypeLabel);
	}

	public Peripherals getPeripheral() {
		return peripheral;
	}

	public void setPeripheral(Peripherals peripheral) {
		Peripherals oldPeripheral = this.peripheral;
		this.peripheral = peripheral;
		firePropertyChange(PROP_PERIPHERAL, oldPeripheral, peripheral);
	}
	
	//--------------------------------------------------------------------
	// Override DisposableItem
	//--------------------------------------------------------------------
	
	@Override
	public void dispose() {
		super.dispose();
		for (PeripheralTreeItem child : children) {
			// Children that are already disposed are skipped, so a child disposed elsewhere is not
			// disposed again.
			if (!child.isDisposed())
				child.dispose();
		}
	}
}
