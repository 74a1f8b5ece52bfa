// Stand-in for the maker's netProxy library (only the members this plug-in calls).
package com.zalsania.netproxy.core.application.library;

import com.zalsania.common.util.IBean;

/**
 * Element of an object definition: a name, a data type, a count of values and a direction.
 */
public interface IObjectElement extends IBean {

	String getName();

	DataType<?> getType();

	int getCount();

	IObjectDefinition getObjectDefinition();

	/**
	 * @return true for an input (data the device reads in), false for an output
	 */
	boolean isInput();
}
