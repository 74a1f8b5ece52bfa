/*
 * Tree item that stands for an object definition and labels itself with the object's hex id
 * followed by its name. setObject disposes the current binding, stores and announces the new
 * object, then binds the object's name one way into this item's name through a converter. One data
 * binding context is created on first use and kept for every later object; only dispose releases
 * it.
 */
package com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel;

import com.zalsania.netproxy.core.application.library.IObjectDefinition;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.conversion.Converter;
import org.eclipse.core.databinding.observable.value.IObservableValue;

public class ObjectPeripheralTreeItem extends PeripheralTreeItem {
	
	public static final String PROP_OBJECT = "object"; //$NON-NLS-1$

	private IObjectDefinition object;
	
	private DataBindingContext bindingContext;
	
	private Binding binding;
	
	/**
	 * Observes this item's name; it is created once with the item and reused as the target of each
	 * new binding.
	 */
	private IObservableValue valueNameLabel = BeanProperties.value(PeripheralTreeItem.PROP_NAME).observe(this);
	
	//--------------------------------------------------------------------
	// Public functions
	//--------------------------------------------------------------------
	
	public void setObject(IObjectDefinition object) {
		// Remove any previous binding
		removeCurrentBinding();
		IObjectDefinition oldObject = this.object;
		this.object = object;
		firePropertyChange(PROP_OBJECT, oldObject, object);
		// Add new binding
		initBinding();
	}
	
	public IObjectDefinition getObject() {
		return object;
	}
	
	//--------------------------------------------------------------------
	// Private functions
	//--------------------------------------------------------------------
	
	private void removeCurrentBinding() {
		if (binding == null)
			return;
		// Only the binding is disposed; the context stays for the next initBinding.
		binding.dispose();
	}
	
	private void initBinding() {
		// With a null object no binding is made, and the name keeps its last label.
		if (object == null)
			return;
		if (bindingContext == null)
			bindingContext = new DataBindingContext();
		
		IObservableValue valueObjectName = BeanProperties.value("name").observe(object); //$NON-NLS-1$
		
		UpdateValueStrategy modelToTarget = new UpdateValueStrategy();
		modelToTarget.setConverter(new Converter(String.class, String.class) {
			
			@Override
			public Object convert(Object fromObject) {
				// Reads the current object field at conversion time; for example, an id hex of 1F
				// and a name of Pump give the label 1F - Pump.
				return String.format("%s - %s", object.getIdAsHex(), fromObject); //$NON-NLS-1$
			}
		});
		
		// POLICY_NEVER stops label edits from reaching the object, while the model-to-target side
		// sets the label at once and again on each name change.
		binding = bindingContext.bindValue(valueNameLabel, valueObjectName, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), modelToTarget);
	}
	
	//--------------------------------------------------------------------
	// Override DisposableItem
	//--------------------------------------------------------------------
	
	@Override
	public void dispose() {
		super.dispose();
		if (bindingContext == null)
			return;
		// Disposing the context also disposes the binding it holds.
		bindingContext.getValidationRealm().exec(() -> bindingContext.dispose());
		bindingContext = null;
	}
}
