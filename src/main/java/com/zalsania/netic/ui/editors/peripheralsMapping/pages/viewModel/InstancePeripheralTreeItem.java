/*
 * Tree item that stands for an application instance: its name follows the instance's name through
 * a two-way data binding, and its object property is filled from the instance's object.
 * setInstance tears down the old binding context, stores and announces the new instance, builds a
 * fresh binding, then passes the instance's object to setObject. dispose releases the binding
 * after the base disposal has run.
 */
package com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel;

import com.zalsania.netproxy.core.application.library.IObjectDefinition;
import com.zalsania.netproxy.core.application.objects.IInstance;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;

public class InstancePeripheralTreeItem extends PeripheralTreeItem {

	public static final String PROP_INSTANCE = "instance"; //$NON-NLS-1$
	public static final String PROP_OBJECT = "object"; //$NON-NLS-1$

	private IInstance instance;
	
	private IObjectDefinition object;
	
	private DataBindingContext bindingContext;
	
	//--------------------------------------------------------------------
	// Public functions
	//--------------------------------------------------------------------
	
	public void setInstance(IInstance instance) {
		// Remove previous binding
		removeCurrentBinding();
		IInstance oldInstance = this.instance;
		// The field must be assigned before initBinding, which observes this.instance; binding
		// starts by copying the instance's name into this item's name, which fires a name change.
		this.instance = instance; 
		firePropertyChange(PROP_INSTANCE, oldInstance, instance);
		// Add new binding
		initBinding();
		// Dispatch the object
		setObject(this.instance != null ? this.instance.getObject() : null);
	}
	
	public IInstance getInstance() {
		return instance;
	}
	
	public IObjectDefinition getObject() {
		return object;
	}

	public void setObject(IObjectDefinition object) {
		IObjectDefinition oldObject = this.object;
		this.object = object;
		firePropertyChange(PROP_OBJECT, oldObject, object);
	}
	
	//--------------------------------------------------------------------
	// Private functions
	//--------------------------------------------------------------------
	
	private void removeCurrentBinding() {
		if (bindingContext == null)
			return;
		// Disposal runs through the context's validation realm and also disposes the name binding;
		// clearing the field makes initBinding build a fresh context.
		bindingContext.getValidationRealm().exec(() -> bindingContext.dispose());
		bindingContext = null;
	}
	
	private void initBinding() {
		// A null instance leaves the item unbound, so its name keeps whatever value it last had.
		if (instance == null)
			return;
		if (bindingContext == null)
			bindingContext = new DataBindingContext();
		
		IObservableValue valueInstanceName = BeanProperties.value("name").observe(instance); //$NON-NLS-1$
		IObservableValue valueNameLabel = BeanProperties.value(PeripheralTreeItem.PROP_NAME).observe(this);
		// Default strategies make this two-way: the instance name is copied to the item at once,
		// and later setName calls on the item write back to the instance.
		bindingContext.bindValue(valueNameLabel, valueInstanceName);
	}
	
	//--------------------------------------------------------------------
	// Override DisposableItem
	//--------------------------------------------------------------------
	
	@Override
	public void dispose() {
		super.dispose();
		// Runs after the base disposal, which also disposes children; a second call finds the
		// context null and returns.
		removeCurrentBinding();
	}
}
