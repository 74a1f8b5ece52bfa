// Stand-in for the maker's netProxy library (only the members this plug-in calls).
package com.zalsania.netproxy.core.application.objects;

import com.zalsania.netproxy.core.application.library.IObjectDefinition;

/**
 * A named instance of an object definition, with one instance element per object element.
 */
public interface IInstance {

	String getName();

	IObjectDefinition getObject();

	/**
	 * @return the elements, in the order of the object's elements
	 */
	IInstanceElement[] getElements();
}
