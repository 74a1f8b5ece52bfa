/*
 * Row bean wrapping one instance element of an SSIO configuration. It shows the element's object
 * name, instance name, element name, type and count by copying them one way from the model into
 * its own properties. setElement removes the old binding, stores and announces the new element,
 * then initBinding builds a new context with five read-only bindings.
 */
package com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel;

import com.zalsania.netproxy.core.application.objects.IInstanceElement;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;

public class SSIOConfigurationElemenentBean extends BaseConfigurationElemenentBean {

	private IInstanceElement element;

	//--------------------------------------------------------------------
	// Public functions
	//--------------------------------------------------------------------
	
	public IInstanceElement getElement() {
		return element;
	}

	public void setElement(IInstanceElement element) {
		// Remove previous binding
		removeBinding();
		IInstanceElement oldElement = this.element;
		// Assigned before initBinding, which dereferences element and its instance without a null
		// check, so setElement(null) throws a NullPointerException.
		this.element = element;
		firePropertyChange("element", oldElement, element); //$NON-NLS-1$
		// Add new binding
		initBinding();
	}
	
	//--------------------------------------------------------------------
	// Override BaseConfigurationElemenentBean
	//--------------------------------------------------------------------
	
	@Override
	protected void initBinding() {
		// Init binding context
		bindingContext = new DataBindingContext();
		
		IObservableValue thisObjectName = BeanProperties.value("objectName").observe(this); //$NON-NLS-1$
		// The source objects are fetched once here, so if the element later points to another
		// instance or object element, these bindings keep following the old ones until setElement
		// runs again.
		IObservableValue modelObjectName = BeanProperties.value("name").observe(element.getInstance().getObject()); //$NON-NLS-1$
		// POLICY_NEVER keeps the bean from writing back, and the null model-to-target strategy
		// means the default, which copies the model value now and on each change.
		bindingContext.bindValue(thisObjectName, modelObjectName, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
		
		IObservableValue thisInstanceName = BeanProperties.value("instanceName").observe(this); //$NON-NLS-1$
		IObservableValue modelInstanceName = BeanProperties.value("name").observe(element.getInstance()); //$NON-NLS-1$
		bindingContext.bindValue(thisInstanceName, modelInstanceName, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
		
		IObservableValue thisElementName = BeanProperties.value("elementName").observe(this); //$NON-NLS-1$
		// Element name, type and count all come from the element's object element rather than from
		// the instance.
		IObservableValue modelElementName = BeanProperties.value("name").observe(element.getObjectElement()); //$NON-NLS-1$
		bindingContext.bindValue(thisElementName, modelElementName, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
		
		IObservableValue thisType = BeanProperties.value("type").observe(this); //$NON-NLS-1$
		IObservableValue modelType = BeanProperties.value("type").observe(element.getObjectElement()); //$NON-NLS-1$
		bindingContext.bindValue(thisType, modelType, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
		
		IObservableValue thisCount = BeanProperties.value("count").observe(this); //$NON-NLS-1$
		IObservableValue modelCount = BeanProperties.value("count").observe(element.getObjectElement()); //$NON-NLS-1$
		bindingContext.bindValue(thisCount, modelCount, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
	}
}
