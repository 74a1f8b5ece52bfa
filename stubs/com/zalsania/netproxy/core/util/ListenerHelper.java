// Stand-in for the maker's netProxy library (only the members this plug-in calls).
package com.zalsania.netproxy.core.util;

import java.beans.PropertyChangeListener;
import java.beans.Statement;

/**
 * Keeps a property listener on the beans of an array property as the array is replaced.
 */
public class ListenerHelper {

	/**
	 * Removes the listener of the property from the beans that left the array and adds it to the
	 * beans that joined it; beans in both arrays keep it. The beans are called through their
	 * add/removePropertyChangeListener(String, PropertyChangeListener) methods.
	 */
	public static void refreshListeners(Object[] oldBeans, Object[] newBeans, PropertyChangeListener listener, String propertyName) {
		for (Object bean : ArrayComparer.getRemoved(oldBeans, newBeans)) {
			call(bean, "removePropertyChangeListener", propertyName, listener); //$NON-NLS-1$
		}
		for (Object bean : ArrayComparer.getAdded(oldBeans, newBeans)) {
			call(bean, "addPropertyChangeListener", propertyName, listener); //$NON-NLS-1$
		}
	}

	private static void call(Object bean, String methodName, String propertyName, PropertyChangeListener listener) {
		try {
			new Statement(bean, methodName, new Object[] { propertyName, listener }).execute();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
