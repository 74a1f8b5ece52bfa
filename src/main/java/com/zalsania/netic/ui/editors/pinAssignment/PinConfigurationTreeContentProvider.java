package com.zalsania.netic.ui.editors.pinAssignment;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * Tree of pin types, their standards and signals; the input is the array of the pin types'
 * TreeElements.
 */
public class PinConfigurationTreeContentProvider implements ITreeContentProvider {

	@Override
	public Object[] getElements(Object inputElement) {
		// The input must be an Object[] whose items are TreeElements.
		return (Object[]) inputElement;
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		// getChildren() must not return null, because hasChildren() reads its length.
		return ((TreeElement) parentElement).getChildren();
	}

	@Override
	public Object getParent(Object element) {
		return ((TreeElement) element).getParent();
	}

	@Override
	public boolean hasChildren(Object element) {
		return ((TreeElement) element).getChildren().length > 0;
	}
}
