/*
 * Editor bean for an SSIO peripheral configuration that mirrors the configuration's SSIO input and
 * output element lists as lists of element beans. initDataBinding creates the binding context and
 * then binds each pair of lists through bindElementsList. That method wraps model elements into
 * SSIOConfigurationElemenentBean objects on the way in and unwraps them on the way back.
 */
package com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel;

import com.zalsania.netic.core.model.peripherals.IPeripheralMappingConfiguration;
import com.zalsania.netproxy.core.application.objects.IInstanceElement;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateListStrategy;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.conversion.Converter;
import org.eclipse.core.databinding.observable.list.IObservableList;

public class SSIOConfigurationEditorBean extends BaseConfigurationEditorBean {

	public SSIOConfigurationEditorBean(IPeripheralMappingConfiguration configuration) {
		super(configuration);
	}
	
	//--------------------------------------------------------------------
	// Override BaseConfigurationEditorBean
	//--------------------------------------------------------------------
	
	@Override
	protected void initDataBinding() {
		// Init binding context
		bindingContext = new DataBindingContext();
		// Bind input element lists
		IObservableList thisInputElements = BeanProperties.list("inputElements").observe(this); //$NON-NLS-1$
		// The context must exist before bindElementsList runs, because that method binds through
		// the bindingContext field.
		IObservableList modelInputElements = BeanProperties.list("ssioInputElements").observe(configuration); //$NON-NLS-1$
		bindElementsList(thisInputElements, modelInputElements);
		// Bind output elements
		IObservableList thisOutputElements = BeanProperties.list("outputElements").observe(this); //$NON-NLS-1$
		IObservableList modelOutputElements = BeanProperties.list("ssioOutputElements").observe(configuration); //$NON-NLS-1$
		bindElementsList(thisOutputElements, modelOutputElements);
	}

	/**
	 * Binds one bean list to one configuration list. bindList receives the target list first and
	 * the target-to-model strategy before the model-to-target one, and it first fills the bean
	 * list from the model.
	 */
	@Override
	protected void bindElementsList(IObservableList thisElements, IObservableList modelElements) {		
		// Model to target converter
		UpdateListStrategy modelToTarget = new UpdateListStrategy();
		modelToTarget.setConverter(new Converter(IInstanceElement.class, BaseConfigurationElemenentBean.class) {
			
			@Override
			public Object convert(Object fromObject) {
				// Each element that enters the bean list gets a new wrapper, so wrapper identity
				// is not kept across updates.
				SSIOConfigurationElemenentBean bean = new SSIOConfigurationElemenentBean();
				bean.setElement((IInstanceElement)fromObject);
				return bean;
			}
		});
		
		// Target to model converter
		UpdateListStrategy targetToModel = new UpdateListStrategy();
		targetToModel.setConverter(new Converter(BaseConfigurationElemenentBean.class, IInstanceElement.class) {
			
			@Override
			public Object convert(Object fromObject) {
				// Only SSIO element beans can be written back; any other
				// BaseConfigurationElemenentBean in the bean list makes this cast throw.
				return ((SSIOConfigurationElemenentBean)fromObject).getElement();
			}
		});
				
		// Bind the input elements
        bindingContext.bindList(thisElements, modelElements, targetToModel, modelToTarget);
	}
}
