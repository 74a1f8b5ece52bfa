// Stand-in for the maker's netProxy shared library.
package com.zalsania.netproxy.shared;

import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.property.value.IValueProperty;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;

/**
 * Toggles a boolean bean property of the elements with a click on the cell.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class CheckedEditingSupport extends EditingSupport {

	private final CellEditor cellEditor;
	private final IValueProperty property;

	public CheckedEditingSupport(ColumnViewer viewer, String propertyName) {
		super(viewer);
		cellEditor = new CheckboxCellEditor(null);
		property = BeanProperties.value(propertyName);
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		return cellEditor;
	}

	@Override
	protected boolean canEdit(Object element) {
		return true;
	}

	@Override
	protected Object getValue(Object element) {
		return Boolean.TRUE.equals(property.getValue(element));
	}

	@Override
	protected void setValue(Object element, Object value) {
		property.setValue(element, value);
	}
}
