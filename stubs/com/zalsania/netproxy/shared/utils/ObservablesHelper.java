// Stand-in for the maker's netProxy shared library.
package com.zalsania.netproxy.shared.utils;

import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.databinding.property.Properties;

/**
 * Maps from the elements of a set to their property values, for label providers.
 */
@SuppressWarnings("rawtypes")
public class ObservablesHelper {

	public static IObservableMap createObservableMap(String propertyName, IObservableSet elements) {
		return BeanProperties.value(propertyName).observeDetail(elements);
	}

	public static IObservableMap createObservableMapPojo(Class<?> beanClass, String propertyName,
			IObservableSet elements) {
		return PojoProperties.value(beanClass, propertyName).observeDetail(elements);
	}

	public static IObservableMap[] createObservableMaps(String[] propertyNames, IObservableSet elements) {
		return Properties.observeEach(elements, BeanProperties.values(propertyNames));
	}
}
