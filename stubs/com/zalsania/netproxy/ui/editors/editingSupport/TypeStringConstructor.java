// Stand-in for the maker's netProxy UI library (only the members this plug-in calls).
package com.zalsania.netproxy.ui.editors.editingSupport;

import com.zalsania.netproxy.core.application.library.DataType;

/**
 * Label of an element's data type and count.
 */
public class TypeStringConstructor {

	/**
	 * @return e.g. "UINT8" for a count of 1 or less, "UINT8 [4]" for a count of 4
	 */
	public static String createTypeString(DataType<?> type, int count) {
		return count > 1 ? type + " [" + count + "]" : String.valueOf(type); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
