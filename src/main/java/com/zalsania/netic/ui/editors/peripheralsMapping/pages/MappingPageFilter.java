/*
 * Decides row visibility for a case-insensitive substring search. A row stays when its own label
 * matches, when a descendant matches (so the path down to the match stays visible), or, for
 * instance and element rows, when an ancestor matches (so everything under a matching node stays
 * visible). Object and instance rows are matched on their name, and element rows on their element
 * name label. A null or empty search string shows every row.
 */
package com.zalsania.netic.ui.editors.peripheralsMapping.pages;

import com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel.ElementPeripheralTreeItem;
import com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel.InstancePeripheralTreeItem;
import com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel.ObjectPeripheralTreeItem;
import com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel.PeripheralTreeItem;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * This class is a custom viewer filter that implements the filtering support in the editor
 */
public class MappingPageFilter extends ViewerFilter {

	private String searchString;

	public MappingPageFilter(String searchString) {
		this.searchString = searchString;
	}

	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		// No search text means no filtering, which also keeps the tree walks below from running.
		if (this.searchString == null || this.searchString.length() == 0)
			return true;

		// Object rows check only their descendants and their own name, not their ancestors.
		if (element instanceof ObjectPeripheralTreeItem) {
			if (checkChildrens((PeripheralTreeItem) element))
				return true;
			if (StringUtils.containsIgnoreCase(((ObjectPeripheralTreeItem) element).getName(), this.searchString))
				return true;
		} else if (element instanceof InstancePeripheralTreeItem) {
			if (checkChildrens((PeripheralTreeItem) element))
				return true;
			if (checkParents((PeripheralTreeItem) element))
				return true;
			if (StringUtils.containsIgnoreCase(((InstancePeripheralTreeItem) element).getName(), this.searchString))
				return true;
		} else if (element instanceof ElementPeripheralTreeItem) {
			// Element rows start the upward walk from the parent element the viewer passes in, not
			// from the element itself.
			if (checkParents((PeripheralTreeItem) parentElement))
				return true;
			if (StringUtils.containsIgnoreCase(((ElementPeripheralTreeItem) element).getElementNameLabel(), this.searchString))
				return true;
		}
		// Rows of any other type are hidden while a search is active.
		return false;
	}

	/**
	 * Walks upward through getParent until null. For an item of none of the three types, name
	 * stays null; containsIgnoreCase returns false for a null text, so the walk continues to the
	 * next parent.
	 */
	private boolean checkParents(PeripheralTreeItem parent) {
		if (parent == null)
			return false;
		String name = null;
		if (parent instanceof ObjectPeripheralTreeItem)
			name = parent.getName();
		if (parent instanceof InstancePeripheralTreeItem)
			name = parent.getName();
		if (parent instanceof ElementPeripheralTreeItem)
			name = parent.getElementNameLabel();
		if (StringUtils.containsIgnoreCase(name, this.searchString))
			return true;
		else
			return checkParents(parent.getParent());
	}

	/**
	 * Depth-first search that stops at the first match: a child's subtree is checked before the
	 * child's own label. For example, with the search "temp", an object whose instance holds an
	 * element labelled "TempSensor" returns true through the recursive call on the instance.
	 */
	private boolean checkChildrens(PeripheralTreeItem item) {
		boolean result = false;
		for (PeripheralTreeItem child : item.getChildren()) {
			result = checkChildrens(child);
			if (result)
				break;
			String name = null;
			if (child instanceof ObjectPeripheralTreeItem)
				name = child.getName();
			if (child instanceof InstancePeripheralTreeItem)
				name = child.getName();
			if (child instanceof ElementPeripheralTreeItem)
				name = child.getElementNameLabel();
			if (StringUtils.containsIgnoreCase(name, this.searchString))
				return true;
		}
		// Reached only when no child matched, so this is false, including for an item with no
		// children.
		return result;
	}

}
