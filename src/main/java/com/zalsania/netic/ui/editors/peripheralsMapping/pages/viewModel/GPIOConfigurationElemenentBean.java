package com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel;

import com.zalsania.netic.core.model.peripherals.IGpioMappingElement;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;

/**
 * Element bean for a GPIO mapping entry. All fields follow the model one way except inverted,
 * which is bound in both directions.
 */
public class GPIOConfigurationElemenentBean extends BaseConfigurationElemenentBean
{

    /**
     * All the properties that this viewModel fires an changed event for
     */
    public static final String PROP_INVERTED = "inverted";

    private IGpioMappingElement element;
    private boolean inverted;

    /**
     * Sets if the bitvalue is inverted.
     * @param inverted true if the bit value is inverted
     */
    public void setInverted(boolean inverted)
    {
        Boolean oldInverted = this.inverted;
        this.inverted = inverted;
        firePropertyChange(PROP_INVERTED, oldInverted, inverted);
    }

    /**
     * Returns if the bitvalue is inverted.
     * @return true if the bit value is inverted
     */
    public boolean getInverted()
    {
        return inverted;
    }

    /**
     * Returns the element of this data object.
     * @return the element of this data object
     */
    public IGpioMappingElement getElement()
    {
        return element;
    }

    /**
     * Sets the element of this data object. If the element is set the current binding will restored.
     * @param element the element of this data object
     */
    public void setElement(IGpioMappingElement element)
    {
        // The binding to the previous element is removed first, so the model-to-target update at
        // bind time fills the fields from the new element only.
        removeBinding();

        IGpioMappingElement oldElement = this.element;
        this.element = element;
        firePropertyChange("element", oldElement, element); //$NON-NLS-1$

        // element must not be null, and must reach an object element and an instance with its
        // object, or the bindings below throw.
        initBinding();
    }

    /**
     * Initalizes the binding context
     */
    @Override
    protected void initBinding()
    {
        bindingContext = new DataBindingContext();

        IObservableValue thisObjectName = BeanProperties.value(BaseConfigurationElemenentBean.PROP_OBJECT_NAME).observe(this);
        IObservableValue modelObjectName = BeanProperties.value("name").observe( //$NON-NLS-1$
                element.getElement().getInstance().getObject());

        bindingContext.bindValue(
                thisObjectName,
                modelObjectName,
                new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER),
                null);

        IObservableValue thisInstanceName = BeanProperties.value(BaseConfigurationElemenentBean.PROP_INSTANCE_NAME).observe(this);
        IObservableValue modelInstanceName = BeanProperties.value("name").observe(element.getElement().getInstance()); //$NON-NLS-1$

        bindingContext.bindValue(
                thisInstanceName,
                modelInstanceName,
                new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER),
                null);

        IObservableValue thisElementName = BeanProperties.value(BaseConfigurationElemenentBean.PROP_ELEMENT_NAME).observe(this);
        IObservableValue modelElementName = BeanProperties.value("name").observe( //$NON-NLS-1$
                element.getElement().getObjectElement());

        bindingContext.bindValue(
                thisElementName,
                modelElementName,
                new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER),
                null);

        IObservableValue thisType = BeanProperties.value(BaseConfigurationElemenentBean.PROP_TYPE).observe(this);
        IObservableValue modelType = BeanProperties.value(BaseConfigurationElemenentBean.PROP_TYPE).observe(
                element.getElement().getObjectElement());

        // Type and count are read from the data object element. The owning editor listens to their
        // events to update its byte length.
        bindingContext.bindValue(thisType, modelType, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);

        IObservableValue thisCount = BeanProperties.value(BaseConfigurationElemenentBean.PROP_COUNT).observe(this);
        IObservableValue modelCount = BeanProperties.value(BaseConfigurationElemenentBean.PROP_COUNT).observe(
                element.getElement().getObjectElement());

        bindingContext.bindValue(thisCount, modelCount, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);

        IObservableValue thisInverted = BeanProperties.value(GPIOConfigurationElemenentBean.PROP_INVERTED).observe(this);
        IObservableValue modelInverted = BeanProperties.value(GPIOConfigurationElemenentBean.PROP_INVERTED).observe(element);

        // Null strategies give default two-way updates, so toggling inverted in the table writes
        // to the mapping element.
        bindingContext.bindValue(thisInverted, modelInverted, null, null);
    }
}
