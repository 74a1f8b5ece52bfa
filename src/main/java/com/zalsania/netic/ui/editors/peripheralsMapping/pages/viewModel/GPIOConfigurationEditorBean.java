/*
 * Keeps the view model's input and output element arrays in step with the configuration's
 * "gpioInputElements" and "gpioOutputElements" lists, using one data binding context. The base
 * constructor calls initDataBinding, which builds the context and then calls bindElementsList once
 * for inputs and once for outputs. Going to the view, each model element is wrapped in a new
 * GPIOConfigurationElemenentBean; going back to the model, each wrapper is unwrapped to its
 * IGpioMappingElement.
 */
package com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel;

import com.zalsania.netic.core.model.peripherals.IGpioMappingElement;
import com.zalsania.netic.core.model.peripherals.IPeripheralMappingConfiguration;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateListStrategy;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.conversion.Converter;
import org.eclipse.core.databinding.observable.list.IObservableList;

public class GPIOConfigurationEditorBean extends BaseConfigurationEditorBean
{
    /**
     * Constructor
     * @param configuration the core model providing the GPIO input and output elements
     */
    public GPIOConfigurationEditorBean(IPeripheralMappingConfiguration configuration)
    {
        super(configuration);
    }

    @Override
    protected void initDataBinding()
    {
        // The context is created here rather than in a field initializer because the base
        // constructor calls this method, and bindElementsList needs the context to exist.
        bindingContext = new DataBindingContext();

        IObservableList thisInputElements = BeanProperties.list(BaseConfigurationEditorBean.PROP_INPUT_ELEMENTS).observe(this);
        IObservableList modelInputElements = BeanProperties.list("gpioInputElements").observe( //$NON-NLS-1$
                configuration);

        bindElementsList(thisInputElements, modelInputElements);

        IObservableList thisOutputElements = BeanProperties.list(BaseConfigurationEditorBean.PROP_OUTPUT_ELEMENTS).observe(this);
        IObservableList modelOutputElements = BeanProperties.list("gpioOutputElements").observe( //$NON-NLS-1$
                configuration);

        bindElementsList(thisOutputElements, modelOutputElements);
    }

    /**
     * Binds the GPIOElements of the configuration with this editor bean. An GPIOElement contains all needed information of the peripheral port element and and the data object element.
     */
    @Override
    protected void bindElementsList(IObservableList thisElements, IObservableList modelElements)
    {
        UpdateListStrategy modelToTarget = new UpdateListStrategy();
        modelToTarget.setConverter(new Converter(IGpioMappingElement.class, BaseConfigurationElemenentBean.class)
        {
            @Override
            public Object convert(Object fromObject)
            {
                // Each model element gets a fresh wrapper, and setElement builds that wrapper's
                // own bindings to the element's names, type, count and inverted flag.
                GPIOConfigurationElemenentBean bean = new GPIOConfigurationElemenentBean();
                bean.setElement((IGpioMappingElement) fromObject);
                return bean;
            }
        });

        UpdateListStrategy targetToModel = new UpdateListStrategy();
        targetToModel.setConverter(new Converter(BaseConfigurationElemenentBean.class, IGpioMappingElement.class)
        {
            @Override
            public Object convert(Object fromObject)
            {
                // This cast works only when every entry in the view list is a
                // GPIOConfigurationElemenentBean.
                return ((GPIOConfigurationElemenentBean) fromObject).getElement();
            }
        });

        // bindList takes the target-to-model strategy first and the model-to-target strategy
        // second.
        bindingContext.bindList(thisElements, modelElements, targetToModel, modelToTarget);
    }
}
