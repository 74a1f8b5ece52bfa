// Stand-in for the maker's library com.zalsania.common.util.
package com.zalsania.common.util;

import java.beans.PropertyChangeListener;

/**
 * An object that reports changes of its properties to listeners.
 */
public interface IBean {

	void addPropertyChangeListener(PropertyChangeListener listener);

	void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);
}
