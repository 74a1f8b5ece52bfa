// Stand-in for the maker's netProxy library (only the members this plug-in calls).
package com.zalsania.netproxy.core.util;

import java.util.Arrays;
import java.util.List;

/**
 * Differences between the old and the new value of an array property, by equality.
 */
public class ArrayComparer {

	/**
	 * @return the entries of newArray that oldArray does not hold
	 */
	public static Object[] getAdded(Object[] oldArray, Object[] newArray) {
		return without(newArray, oldArray);
	}

	/**
	 * @return the entries of oldArray that newArray does not hold
	 */
	public static Object[] getRemoved(Object[] oldArray, Object[] newArray) {
		return without(oldArray, newArray);
	}

	private static Object[] without(Object[] array, Object[] others) {
		List<Object> otherList = Arrays.asList(others);
		return Arrays.stream(array).filter(o -> !otherList.contains(o)).toArray();
	}
}
