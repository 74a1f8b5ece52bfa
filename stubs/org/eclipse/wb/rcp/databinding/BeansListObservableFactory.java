// Stand-in for WindowBuilder's generated databinding helper.
package org.eclipse.wb.rcp.databinding;

import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.IObservable;
import org.eclipse.core.databinding.observable.masterdetail.IObservableFactory;

/**
 * Gives the children of a tree element: the list of its bean property.
 */
@SuppressWarnings("rawtypes")
public class BeansListObservableFactory implements IObservableFactory {

	private final Class beanClass;
	private final String propertyName;

	public BeansListObservableFactory(Class beanClass, String propertyName) {
		this.beanClass = beanClass;
		this.propertyName = propertyName;
	}

	@Override
	public IObservable createObservable(Object target) {
		return BeanProperties.list(beanClass, propertyName).observe(target);
	}
}
