// Stand-in for the maker's netProxy library (only the members this plug-in calls).
package com.zalsania.netproxy.core.application.library;

/**
 * Element of an object definition: a name, a data type and a count of values.
 */
public interface IObjectElement {

	String getName();

	DataType<?> getType();

	int getCount();

	IObjectDefinition getObjectDefinition();
}
