// Stand-in for the maker's netProxy library (only the members this plug-in calls).
package com.zalsania.netproxy.core.application.library;

/**
 * Definition of a data object of the application library: id, name, labels and elements.
 */
public interface IObjectDefinition {

	/**
	 * @return the id in hexadecimal, e.g. "0x1A"
	 */
	String getIdAsHex();

	String getName();

	/**
	 * @return the labels, none or several
	 */
	String[] getLabels();
}
