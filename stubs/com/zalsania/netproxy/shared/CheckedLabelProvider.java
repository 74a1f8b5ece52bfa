// Stand-in for the maker's netProxy shared library.
package com.zalsania.netproxy.shared;

import com.zalsania.netproxy.shared.utils.ObservablesHelper;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.databinding.viewers.ObservableMapCellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;

/**
 * Shows a boolean bean property of the elements as a checked or unchecked box, updated as it
 * changes.
 */
public class CheckedLabelProvider extends ObservableMapCellLabelProvider {

	public CheckedLabelProvider(IObservableSet<?> knownElements, String propertyName) {
		super(ObservablesHelper.createObservableMap(propertyName, knownElements));
	}

	@Override
	public void update(ViewerCell cell) {
		cell.setText(Boolean.TRUE.equals(attributeMaps[0].get(cell.getElement())) ? "\u2611" : "\u2610"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
