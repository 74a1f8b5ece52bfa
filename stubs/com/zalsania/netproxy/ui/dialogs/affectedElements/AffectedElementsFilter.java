// Stand-in for the maker's netProxy UI library (only the members this plug-in calls).
package com.zalsania.netproxy.ui.dialogs.affectedElements;

import org.eclipse.jface.viewers.ViewerFilter;

/**
 * A product's part of the affected-elements dialog, contributed to the extension point
 * {@link #EXTENSION_POINT_ID} (element "filter", attribute "class"): it picks which Project Explorer
 * elements it filters and makes the filter showing those affected by the modified elements.
 */
public abstract class AffectedElementsFilter {

	public static final String EXTENSION_POINT_ID = "com.zalsania.netproxy.ui.affectedElementsFilters"; //$NON-NLS-1$

	/**
	 * @return whether this contribution's filter decides if the Project Explorer element is shown
	 */
	public abstract boolean shouldUseFilterFor(Object object);

	/**
	 * @return the filter passing the elements affected by the modified elements, or null if none is
	 */
	protected abstract ViewerFilter createFilter(Object[] modifiedElements);
}
