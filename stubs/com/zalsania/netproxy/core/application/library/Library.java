// Stand-in for the maker's netProxy library (only the members this plug-in calls).
package com.zalsania.netproxy.core.application.library;

import java.util.Arrays;

/**
 * The object definitions of an application.
 */
public class Library {

	private final IObjectDefinition[] objects;

	public Library(IObjectDefinition[] objects) {
		this.objects = objects;
	}

	/**
	 * @return the labels of the object definitions, each once, in the order they first appear
	 */
	public String[] getObjectsLabels() {
		return Arrays.stream(objects).flatMap(object -> Arrays.stream(object.getLabels())).distinct().toArray(String[]::new);
	}
}
