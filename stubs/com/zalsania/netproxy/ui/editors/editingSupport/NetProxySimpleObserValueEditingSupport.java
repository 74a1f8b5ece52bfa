// Stand-in for the maker's netProxy UI library (only the members this plug-in calls).
package com.zalsania.netproxy.ui.editors.editingSupport;

import java.util.function.Predicate;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.property.value.IValueProperty;
import org.eclipse.jface.databinding.viewers.ObservableValueEditingSupport;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerCell;

/**
 * Edits a property of the elements through one cell editor, bound for the time of an edit; rows the
 * predicate refuses can't be edited.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class NetProxySimpleObserValueEditingSupport extends ObservableValueEditingSupport {

	private final CellEditor cellEditor;
	private final IValueProperty cellEditorProperty;
	private final IValueProperty elementProperty;
	private Predicate<Object> canEditPredicate = o -> true;

	public NetProxySimpleObserValueEditingSupport(ColumnViewer viewer, DataBindingContext dataBindingContext, CellEditor cellEditor,
			IValueProperty cellEditorProperty, IValueProperty elementProperty) {
		super(viewer, dataBindingContext);
		this.cellEditor = cellEditor;
		this.cellEditorProperty = cellEditorProperty;
		this.elementProperty = elementProperty;
	}

	public void setCanEditPredicate(Predicate<Object> canEditPredicate) {
		this.canEditPredicate = canEditPredicate;
	}

	@Override
	protected boolean canEdit(Object element) {
		return canEditPredicate.test(element);
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		return cellEditor;
	}

	@Override
	protected IObservableValue doCreateCellEditorObservable(CellEditor cellEditor) {
		return cellEditorProperty.observe(cellEditor);
	}

	@Override
	protected IObservableValue doCreateElementObservable(Object element, ViewerCell cell) {
		return elementProperty.observe(element);
	}
}
