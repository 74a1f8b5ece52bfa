package com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel;

import com.zalsania.netproxy.core.application.library.DataType;
import com.zalsania.netproxy.shared.common.DisposableItem;
import com.zalsania.netproxy.ui.editors.editingSupport.TypeStringConstructor;

import org.eclipse.core.databinding.DataBindingContext;

/**
 * View model for one row of a configuration table, exposing names, data type and count of a data
 * object element. The type name label is derived from type and count.
 */
public abstract class BaseConfigurationElemenentBean extends DisposableItem
{
    /**
     * All the properties that this viewModel fires an changed event for
     */
    public static final String PROP_OBJECT_NAME = "objectName"; //$NON-NLS-1$
    public static final String PROP_INSTANCE_NAME = "instanceName"; //$NON-NLS-1$
    public static final String PROP_ELEMENT_NAME = "elementName"; //$NON-NLS-1$
    public static final String PROP_TYPE_NAME = "typeName"; //$NON-NLS-1$
    public static final String PROP_TYPE = "type"; //$NON-NLS-1$
    public static final String PROP_COUNT = "count"; //$NON-NLS-1$

    /**
     * The data binding context of this editor bean
     */
    protected DataBindingContext bindingContext;

    /**
     * The name of the object.
     */
    protected String objectName;

    /**
     * The name of the object instance.
     */
    protected String instanceName;

    /**
     * The name of the data object element
     */
    protected String elementName;

    /**
     * The name of the used data type. It is a concatenation of the type and the element count.
     */
    protected String typeName;

    /**
     *  The used data type.
     */
    protected DataType<?> type;

    /**
     * The element count.
     */
    protected int count;

    /**
     * Returns the name of the object.
     * @return the name of the object.
     */
    public String getObjectName()
    {
        return objectName;
    }

    /**
     * Sets the name of the object.
     * @param objectName the name of the object.
     */
    public void setObjectName(String objectName)
    {
        String oldObjectName = this.objectName;
        this.objectName = objectName;
        firePropertyChange(PROP_OBJECT_NAME, oldObjectName, objectName);
    }

    /**
     * Returns the name of the object instance.
     * @return the name of the object instance.
     */
    public String getInstanceName()
    {
        return instanceName;
    }

    /**
     * Sets the name of the object instance.
     * @param instanceName the name of the object instance.
     */
    public void setInstanceName(String instanceName)
    {
        String oldInstanceName = this.instanceName;
        this.instanceName = instanceName;
        firePropertyChange(PROP_INSTANCE_NAME, oldInstanceName, instanceName);
    }

    /**
     * Returns the name of the data object element
     * @return the name of the data object element
     */
    public String getElementName()
    {
        return elementName;
    }

    /**
     * Set the name of the data object element
     * @param elementName the name of the data object element
     */
    public void setElementName(String elementName)
    {
        String oldElementName = this.elementName;
        this.elementName = elementName;
        firePropertyChange(PROP_ELEMENT_NAME, oldElementName, elementName);
    }

    /**
     * Returns the name of the used data type. It is a concatenation of the type and the element count.
     * @return the name of the used data type
     */
    public String getTypeName()
    {
        return typeName;
    }

    /**
     * Sets the name of the used data type. It is a concatenation of the type and the element count.
     * @param typeName the name of the used data type
     */
    public void setTypeName(String typeName)
    {
        String oldTypeName = this.typeName;
        this.typeName = typeName;
        firePropertyChange(PROP_TYPE_NAME, oldTypeName, typeName);
    }

    /**
     * Returns the used data type of the element
     * @return the used data type of the element
     */
    public DataType<?> getType()
    {
        return type;
    }

    /**
     * Sets the used data type of the element
     * @param type the used data type of the element
     */
    public void setType(DataType<?> type)
    {
        DataType oldType = this.type;
        this.type = type;
        firePropertyChange(PROP_TYPE, oldType, type);
        // The label is rebuilt after both type and count change, so it always matches the pair;
        // for example, setting count alone also refreshes the label.
        setTypeName(TypeStringConstructor.createTypeString(this.type, this.count));
    }

    /**
     * Returns the element cout
     * @return the element count
     */
    public int getCount()
    {
        return count;
    }

    /**
     * Sets the element count
     * @param count the element count
     */
    public void setCount(int count)
    {
        Integer oldCount = this.count;
        this.count = count;
        firePropertyChange(PROP_COUNT, oldCount, count);
        // Count is already stored before the label is built, so the string uses the new count with
        // the current type.
        setTypeName(TypeStringConstructor.createTypeString(this.type, this.count));
    }

    /**
     * Initalizes the binding context
     */
    protected abstract void initBinding();

    /**
     * Removes the binding context
     */
    protected void removeBinding()
    {
        // Guarded and cleared so that calling it repeatedly, or before any binding exists, does
        // nothing.
        if (bindingContext != null)
        {
            // Disposed within the context's validation realm, as data binding requires.
            bindingContext.getValidationRealm().exec(() -> bindingContext.dispose());
            bindingContext = null;
        }
    }
}
