package com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel;

import com.zalsania.common.util.AbstractBean;
import com.zalsania.common.util.IBean;
import com.zalsania.netic.core.model.peripherals.IPeripheralMappingElement;
import com.zalsania.netic.core.model.peripherals.Peripherals;
import com.zalsania.netic.ui.editors.peripheralsMapping.PeripheralsMappingEditorBean;
import com.zalsania.netproxy.core.application.library.DataType;
import com.zalsania.netproxy.core.application.library.IObjectElement;
import com.zalsania.netproxy.core.validation.ValidationResult;
import com.zalsania.netproxy.ui.editors.editingSupport.TypeStringConstructor;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;

/**
 * Tree item for a mapping element. Name, type, count and auto-map error follow the model one way,
 * while the peripheral is bound in both directions.
 */
public class ElementPeripheralTreeItem extends PeripheralTreeItem
{
    /**
     * All the properties that this EditorBean fires an changed event for
     */
    public static final String PROP_ELEMENT = "element"; //$NON-NLS-1$
    public static final String PROP_OBJECT_ELEMENT = "objectElement"; //$NON-NLS-1$
    public static final String PROP_TYPE = "type"; //$NON-NLS-1$
    public static final String PROP_COUNT = "count"; //$NON-NLS-1$
    public static final String PROP_AUTOMAP_ERROR = "autoMapError"; //$NON-NLS-1$

    private IPeripheralMappingElement element;
    private IObjectElement objectElement;
    private DataType<?> type;
    private int count;

    private ValidationResult autoMapError = ValidationResult.OK;

    /**
     * The data binding context for this viewModel.
     */
    private DataBindingContext m_bindingContext;

    public ElementPeripheralTreeItem(PeripheralsMappingEditorBean parentBean)
    {
        super();

        // A new item starts with no peripheral until an element is bound.
        setPeripheral(Peripherals.NONE);
    }

    /**
     * Sets the element
     * @param element the element to set.
     */
    public void setElement(IPeripheralMappingElement element)
    {
        // Identity check so that setting the same element again does not rebind.
        if (this.element == element)
        {
            return;
        }

        // The old binding is dropped before the fields change, so the old model does not write
        // into the new state.
        removeDataBinding();

        // Set before the element itself. A null element clears the object element, so
        // initDataBinding returns without binding.
        setObjectElement((element != null) ? element.getElement().getObjectElement() : null);

        IPeripheralMappingElement oldElement = this.element;
        this.element = element;
        firePropertyChange(PROP_ELEMENT, oldElement, element);

        // Rebinds to the new element. The binding updates the model-to-target direction, so the
        // values from the new model are copied in.
        initDataBinding();
    }

    /**
     * @return Returns the element.
     */
    public IPeripheralMappingElement getElement()
    {
        return element;
    }

    /**
     * Set the object element of he data object description
     * @param objectElement the object element of the data object description
     */
    private void setObjectElement(IObjectElement objectElement)
    {
        if (this.objectElement == objectElement)
        {
            return;
        }

        IObjectElement oldObjectElement = this.objectElement;
        this.objectElement = objectElement;
        firePropertyChange(PROP_OBJECT_ELEMENT, oldObjectElement, objectElement);
    }

    /**
     * Returns the object element of the data object description
     * @return the object element of the data object description
     */
    public IObjectElement getObjectElement()
    {
        return objectElement;
    }

    /**
     * Sets the type of the element
     * @param type the type to set
     */
    public void setType(DataType<?> type)
    {
        DataType oldType = this.type;
        this.type = type;
        firePropertyChange(PROP_TYPE, oldType, type);

        setElementTypeLabel(TypeStringConstructor.createTypeString(this.type, this.count));
    }

    /**
     * Returns the type of the element
     * @return the type of the element
     */
    public DataType<?> getType()
    {
        return type;
    }

    /**
     * Sets the array count of the element
     * @param count the array count to set
     */
    public void setCount(int count)
    {
        Integer oldCount = this.count;
        this.count = count;
        firePropertyChange(PROP_COUNT, oldCount, count);
        setElementTypeLabel(TypeStringConstructor.createTypeString(this.type, this.count));
    }

    /**
     * Returns the array count of the element
     * @return the array count of the element
     */
    public int getCount()
    {
        return count;
    }

    /**
     * Returns the validation state of the automapping process
     * @return the validation state of the automapping process
     */
    public ValidationResult getAutoMapError()
    {
        return autoMapError;
    }

    /**
     * Set the validation state of the automapping process
     * @param autoMapError the validation state of the automapping process
     */
    public void setAutoMapError(ValidationResult autoMapError)
    {
        ValidationResult oldAutoMapError = this.autoMapError;
        this.autoMapError = autoMapError;
        firePropertyChange(PROP_AUTOMAP_ERROR, oldAutoMapError, autoMapError);
    }

    @Override
    public void dispose()
    {

        super.dispose();

        removeDataBinding();
    }

    /**
     * Initiates the data binding context for the viewModel.
     */
    private void initDataBinding()
    {
        // Binding canot be restored if no bean exists
        if (this.objectElement == null)
        {
            // With no object element nothing is bound, and the context stays null.
            return;
        }

        if (m_bindingContext == null)
        {
            m_bindingContext = new DataBindingContext();
        }

        bind(m_bindingContext, this, objectElement, "elementNameLabel", "name"); //$NON-NLS-1$ //$NON-NLS-2$
        bind(m_bindingContext, this, objectElement, ElementPeripheralTreeItem.PROP_TYPE, "type"); //$NON-NLS-1$
        bind(m_bindingContext, this, objectElement, ElementPeripheralTreeItem.PROP_COUNT, "count"); //$NON-NLS-1$
        // The auto-map error comes from the mapping element, not from the object element.
        bind(m_bindingContext, this, element, ElementPeripheralTreeItem.PROP_AUTOMAP_ERROR, "autoMapError"); //$NON-NLS-1$
        // The only two-way binding: a peripheral chosen in the tree is written back to the mapping
        // element.
        bindTwoWay(
                m_bindingContext,
                this,
                element,
                "peripheral", //$NON-NLS-1$
                "peripheral"); //$NON-NLS-1$
    }

    /**
     * Removes the data binding of the viewModel.
     */
    private void removeDataBinding()
    {
        if (m_bindingContext == null)
        {
            return;
        }

        // Disposed in its validation realm, then nulled so it is created fresh on the next bind.
        m_bindingContext.getValidationRealm().exec(() -> m_bindingContext.dispose());

        m_bindingContext = null;
    }

    /**
     * Single directional data binding
     * @param bindingContext The data binding context.
     * @param viewModel The UI model to bind.
     * @param coreModel The core model to bind.
     * @param viewProperty The UI model property to bind.
     * @param modelProperty The core model property to bind.
     */
    private void bind(DataBindingContext bindingContext, AbstractBean viewModel, IBean coreModel, String viewProperty, String modelProperty)
    {
        IObservableValue viewModelObservable = BeanProperties.value(viewProperty).observe(viewModel);
        IObservableValue coreModelObservable = BeanProperties.value(modelProperty).observe(coreModel);

        // POLICY_NEVER in the target-to-model direction means changes in the view model never
        // reach the core model; the null strategy gives the default model-to-target updates.
        bindingContext.bindValue(
                viewModelObservable,
                coreModelObservable,
                new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER),
                null);
    }

    /**
     * Two directional data binding
     * @param bindingContext The data binding context.
     * @param viewModel The UI model to bind.
     * @param coreModel The core model to bind.
     * @param viewProperty The UI model property to bind.
     * @param modelProperty The core model property to bind.
     */
    private void bindTwoWay(
            DataBindingContext bindingContext,
            AbstractBean viewModel,
            IBean coreModel,
            String viewProperty,
            String modelProperty)
    {
        IObservableValue viewModelObservable = BeanProperties.value(viewProperty).observe(viewModel);
        IObservableValue coreModelObservable = BeanProperties.value(modelProperty).observe(coreModel);

        bindingContext.bindValue(viewModelObservable, coreModelObservable);
    }
}
