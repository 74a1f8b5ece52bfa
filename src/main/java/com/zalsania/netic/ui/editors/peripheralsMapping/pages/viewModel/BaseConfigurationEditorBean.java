package com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel;

import com.zalsania.netic.core.model.peripherals.IPeripheralMappingConfiguration;
import com.zalsania.netproxy.core.util.ListenerHelper;
import com.zalsania.netproxy.shared.common.DisposableItem;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.observable.list.IObservableList;

/**
 * View model for one peripheral mapping configuration, holding input and output element arrays,
 * their byte lengths and the selection state that drives the up and down buttons of each table. It
 * disposes itself when the configuration fires "disposed".
 */
public abstract class BaseConfigurationEditorBean extends DisposableItem
{
    /**
     * All the properties that this viewModel fires an changed event for
     */
    public static final String PROP_INPUT_ELEMENTS = "inputElements"; //$NON-NLS-1$
    public static final String PROP_OUTPUT_ELEMENTS = "outputElements"; //$NON-NLS-1$
    public static final String PROP_INPUT_LENGTH = "inputLength"; //$NON-NLS-1$
    public static final String PROP_OUTPUT_LENGTH = "outputLength"; //$NON-NLS-1$
    public static final String PROP_CURRENT_SELECTION_INPUT = "currentSelectionInput";   //$NON-NLS-1$
    public static final String PROP_CAN_SEL_MOVE_UP_INPUT = "canSelMoveUpInput"; //$NON-NLS-1$
    public static final String PROP_CAN_SEL_MOVE_DOWN_INPUT = "canSelMoveDownInput"; //$NON-NLS-1$
    public static final String PROP_CURRENT_SELECTION_OUTPUT = "currentSelectionOutput";   //$NON-NLS-1$
    public static final String PROP_CAN_SEL_MOVE_UP_OUTPUT = "canSelMoveUpOutput"; //$NON-NLS-1$
    public static final String PROP_CAN_SEL_MOVE_DOWN_OUTPUT = "canSelMoveDownOutput"; //$NON-NLS-1$
    public static final String PROP_NAME = "name"; //$NON-NLS-1$

    /**
     * The configuration that is displayed
     */
    protected final IPeripheralMappingConfiguration configuration;

    /**
     * All input elements of this configuration
     */
    protected BaseConfigurationElemenentBean[] inputElements = new BaseConfigurationElemenentBean[0];

    /**
     * Length of the input data in bytes
     */
    protected int inputLength;

    /**
     * All output elements of this configuration
     */
    protected BaseConfigurationElemenentBean[] outputElements = new BaseConfigurationElemenentBean[0];

    /**
     * Length of the output data in bytes
     */
    protected int outputLength;

    /**
     * The current selected input upper table item
     */
    private BaseConfigurationElemenentBean currentSelectionInput = null;

    /**
    * Present state of the btnUp button of the input table
    */

    private boolean canSelMoveUpInput;

    /**
    * Present state of the btnDown button of the input table
    */

    private boolean canSelMoveDownInput;

    /**
     * The current selected output upper table item
     */
    private BaseConfigurationElemenentBean currentSelectionOutput = null;

    /**
     * Present state of the btnUp button of the output table
     */

    private boolean canSelMoveUpOutput;

    /**
     * Present state of the btnDown button of the output table
     */

    private boolean canSelMoveDownOutput;

    /**
     * The configuration name
     */
    protected String name;

    /**
     * The data binding context
     */
    protected DataBindingContext bindingContext;

    /**
     * Listens to the count and type property changes. An change results in the update
     * of the byte length of the input elements
     */
    private PropertyChangeListener inputElementsListener = event -> setInputLength(getByteLength(inputElements));

    /**
     * Listens to the count and type property changes. An change results in the update
     * of the byte length of the output elements
     */
    private PropertyChangeListener outputElementsListener = event -> setOutputLength(getByteLength(outputElements));

    /**
     * Listens to the dispose event of the configuration to dispose this view model as well.
     */
    protected PropertyChangeListener disposeListener = event -> dispose();

    /**
     * Constructor
     * @param configuration the configuration that is displayed
     */
    public BaseConfigurationEditorBean(IPeripheralMappingConfiguration configuration)
    {
        // Assigned before initDataBinding, because subclasses observe this configuration while
        // binding.
        this.configuration = configuration;

        // Runs during construction, so subclass fields are not yet initialized when the override
        // executes; an override must only use fields declared here.
        initDataBinding();

        // Registered after binding, so a failure in initDataBinding leaves no dispose listener
        // behind on the configuration.
        this.configuration.addPropertyChangeListener("disposed", disposeListener); //$NON-NLS-1$
    }

    /**
     * Returns the input elements
     * @return the input elements
     */
    public BaseConfigurationElemenentBean[] getInputElements()
    {
        return inputElements;
    }

    /**
     * Sets the input elements
     * @param inputElements the input elemenents
     */
    public void setInputElements(BaseConfigurationElemenentBean[] inputElements)
    {
        // The previous array is kept so listeners can be moved from the old elements to the new
        // ones after the change is published.
        BaseConfigurationElemenentBean[] oldElements = this.inputElements;

        this.inputElements = inputElements;
        // Listeners of the element list are notified before the length is recalculated, so they
        // may see the new elements paired with the old length.
        firePropertyChange(PROP_INPUT_ELEMENTS, oldElements, inputElements);

        // The length is recalculated for every replacement, including an empty array, which gives
        // 0.
        setInputLength(getByteLength(this.inputElements));

        // Count and type are both watched because each one changes the byte size; an element
        // present in both arrays keeps its listener.
        ListenerHelper.refreshListeners(oldElements, this.inputElements, inputElementsListener, BaseConfigurationElemenentBean.PROP_COUNT);
        ListenerHelper.refreshListeners(oldElements, this.inputElements, inputElementsListener, BaseConfigurationElemenentBean.PROP_TYPE);
    }

    /**
     * Return the output elements
     * @return the output elements
     */
    public BaseConfigurationElemenentBean[] getOutputElements()
    {
        return outputElements;
    }

    /**
     * Sets the output elements
     * @param outputElements the output elements
     */
    public void setOutputElements(BaseConfigurationElemenentBean[] outputElements)
    {
        // Mirrors setInputElements for the output table; the same ordering of notification, length
        // and listener refresh applies.
        BaseConfigurationElemenentBean[] oldElements = this.outputElements;

        this.outputElements = outputElements;
        firePropertyChange(PROP_OUTPUT_ELEMENTS, oldElements, outputElements);

        setOutputLength(getByteLength(this.outputElements));

        ListenerHelper.refreshListeners(oldElements, this.outputElements, outputElementsListener, BaseConfigurationElemenentBean.PROP_COUNT);
        ListenerHelper.refreshListeners(oldElements, this.outputElements, outputElementsListener, BaseConfigurationElemenentBean.PROP_TYPE);
    }

    /**
     * Returns the byte size of all the input elements
     * @return the size of all the input elements
     */
    public int getInputLength()
    {
        return inputLength;
    }

    /**
     * Sets the input byte size of all the input elements
     * @param inputLength the size of all the input elements
     */
    private void setInputLength(int inputLength)
    {
        // Boxed so that firePropertyChange receives objects; the event is still fired when the
        // value does not change, unless the base class filters out equal values.
        Integer oldLength = this.inputLength;
        this.inputLength = inputLength;
        firePropertyChange(PROP_INPUT_LENGTH, oldLength, inputLength);
    }

    /**
     * Returns the byte size of all the output elements
     * @return the size of all the ouput elements
     */
    public int getOutputLength()
    {
        return outputLength;
    }

    /**
     *  Sets the output byte size of all the output elements
     * @param outputLength the size of all the output elements
     */
    private void setOutputLength(int outputLength)
    {
        Integer oldLength = this.outputLength;
        this.outputLength = outputLength;
        firePropertyChange(PROP_OUTPUT_LENGTH, oldLength, outputLength);
    }

    /**
     * Caluculates the size in bytes of an array of elements
     * @param elements the elements to calculate the size
     * @return the calculated byte size of the elements
     */
    private int getByteLength(BaseConfigurationElemenentBean[] elements)
    {
        // Sum of type byte size times count per element. For example, a 2-byte type with count 3
        // plus a 4-byte type with count 1 gives 10. An element with a null type throws here.
        int byteLength = 0;
        for (BaseConfigurationElemenentBean elem : elements)
        {
            byteLength += elem.getType().getByteSize() * elem.getCount();
        }

        return byteLength;
    }

    public void setName(String name)
    {
        String oldName = this.name;
        this.name = name;
        firePropertyChange(PROP_NAME, oldName, name);
    }

    public String getName()
    {
        return name;
    }

    /**
     * Returns the selected table of input items
     * @return the selected table of input items
     */
    public BaseConfigurationElemenentBean getCurrentSelectionInput()
    {
        return currentSelectionInput;
    }

    /**
     * Sets the selected table input item
     * @param selection the selected table input items
     */
    public void setCurrentSelectionInput(BaseConfigurationElemenentBean selection)
    {
        BaseConfigurationElemenentBean oldSelection = this.currentSelectionInput;
        this.currentSelectionInput = selection;
        firePropertyChange(PROP_CURRENT_SELECTION_INPUT, oldSelection, selection);
        // Recomputed after every selection change, because the button states depend on both the
        // selection and its position in the array.
        setCanSelMoveDownInput(canSelMoveDownInput());
        setCanSelMoveUpInput(canSelMoveUpInput());
    }

    public boolean getCanSelMoveUpInput()
    {
        return this.canSelMoveUpInput;
    }

    public void setCanSelMoveUpInput(boolean value)
    {
        Boolean oldValue = this.canSelMoveUpInput;
        this.canSelMoveUpInput = value;
        firePropertyChange(PROP_CAN_SEL_MOVE_UP_INPUT, oldValue, value);
    }

    public boolean getCanSelMoveDownInput()
    {
        return this.canSelMoveDownInput;
    }

    public void setCanSelMoveDownInput(boolean value)
    {
        Boolean oldValue = this.canSelMoveDownInput;
        this.canSelMoveDownInput = value;
        firePropertyChange(PROP_CAN_SEL_MOVE_DOWN_INPUT, oldValue, value);
    }

    /**
     * Checks if the selection is movable
     * @return true if the movement is possible
     */
    private boolean canSelMoveUpInput()
    {
        // Identity comparison is used, so a selection that is equal to an element but a different
        // instance counts as not first, and moving up is allowed.
        if (this.currentSelectionInput == null)
        {
            return false;
        }
        // A single element or an empty table can never move.
        if (this.inputElements.length <= 1)
        {
            return false;
        }
        if (this.inputElements[0] == this.currentSelectionInput)
        {
            return false;
        }
        return true;
    }

    private boolean canSelMoveDownInput()
    {
        if (this.currentSelectionInput == null)
        {
            return false;
        }
        if (this.inputElements.length <= 1)
        {
            return false;
        }
        // Likewise, only the instance in the last slot blocks moving down.
        if (this.inputElements[this.inputElements.length - 1] == this.currentSelectionInput)
        {
            return false;
        }
        return true;
    }

    /**
     * Returns the selected table of output items
     * @return the selected table of output items
     */
    public BaseConfigurationElemenentBean getCurrentSelectionOutput()
    {
        return currentSelectionOutput;
    }

    /**
     * Sets the selected table output item
     * @param selection the selected table output items
     */
    public void setCurrentSelectionOutput(BaseConfigurationElemenentBean selection)
    {
        BaseConfigurationElemenentBean oldSelection = this.currentSelectionOutput;
        this.currentSelectionOutput = selection;
        firePropertyChange(PROP_CURRENT_SELECTION_OUTPUT, oldSelection, selection);
        setCanSelMoveDownOutput(canSelMoveDownOutput());
        setCanSelMoveUpOutput(canSelMoveUpOutput());
    }

    public boolean getCanSelMoveUpOutput()
    {
        return this.canSelMoveUpOutput;
    }

    public void setCanSelMoveUpOutput(boolean value)
    {
        Boolean oldValue = this.canSelMoveUpOutput;
        this.canSelMoveUpOutput = value;
        firePropertyChange(PROP_CAN_SEL_MOVE_UP_OUTPUT, oldValue, value);
    }

    public boolean getCanSelMoveDownOutput()
    {
        return this.canSelMoveDownOutput;
    }

    public void setCanSelMoveDownOutput(boolean value)
    {
        Boolean oldValue = this.canSelMoveDownOutput;
        this.canSelMoveDownOutput = value;
        firePropertyChange(PROP_CAN_SEL_MOVE_DOWN_OUTPUT, oldValue, value);
    }

    /**
     * Checks if the selection is movable
     * @return true if the movement is possible
     */
    private boolean canSelMoveUpOutput()
    {
        if (this.currentSelectionOutput == null)
        {
            return false;
        }
        if (this.outputElements.length <= 1)
        {
            return false;
        }
        if (this.outputElements[0] == this.currentSelectionOutput)
        {
            return false;
        }
        return true;
    }

    private boolean canSelMoveDownOutput()
    {
        if (this.currentSelectionOutput == null)
        {
            return false;
        }
        if (this.outputElements.length <= 1)
        {
            return false;
        }
        if (this.outputElements[this.outputElements.length - 1] == this.currentSelectionOutput)
        {
            return false;
        }
        return true;
    }

    /**
     * Move up the current selection input element
     */
    public void moveUpSelectedElementInput()
    {
        // Copied into a modifiable list because Arrays.asList has a fixed size and does not
        // support remove or add.
        List<BaseConfigurationElemenentBean> list = new ArrayList<>(Arrays.asList(inputElements));

        int index = list.indexOf(currentSelectionInput);

        // -1 (selection missing or null) and 0 (already first) leave the order unchanged.
        if (index <= 0)
        {
            return;
        }

        // remove returns the element, which is then inserted one slot earlier. For example,
        // [A,B,C] with B selected becomes [B,A,C].
        list.add(index - 1, list.remove(index));
        // The new array goes through the setter, so the list event, length update and listener
        // refresh all happen.
        setInputElements(list.toArray(new BaseConfigurationElemenentBean[list.size()]));
        // The same selection is set again only to recompute the button states for its new
        // position.
        setCurrentSelectionInput(currentSelectionInput);
    }

    /**
     * Move down the current selection input element
     */
    public void moveDownSelectedElementInput()
    {
        List<BaseConfigurationElemenentBean> list = new ArrayList<>(Arrays.asList(inputElements));

        int index = list.indexOf(currentSelectionInput);

        // Moves only when an element exists after the selection and the selection was found; the
        // last element stays in place.
        if (((index + 1) < list.size()) && (index != -1))
        {
            list.add(index + 1, list.remove(index));
            setInputElements(list.toArray(new BaseConfigurationElemenentBean[list.size()]));
            setCurrentSelectionInput(currentSelectionInput);
        }
    }

    /**
     *  move up the current selection
     */
    public void moveUpSelectedElementOutput()
    {
        // Output counterpart of moveUpSelectedElementInput, with the same bounds and re-selection.
        List<BaseConfigurationElemenentBean> list = new ArrayList<>(Arrays.asList(outputElements));

        int index = list.indexOf(currentSelectionOutput);

        if (index <= 0)
        {
            return;
        }

        list.add(index - 1, list.remove(index));
        setOutputElements(list.toArray(new BaseConfigurationElemenentBean[list.size()]));
        setCurrentSelectionOutput(currentSelectionOutput);
    }

    /**
     *  move down the current selection
     */
    public void moveDownSelectedElementOutput()
    {
        // Output counterpart of moveDownSelectedElementInput.
        List<BaseConfigurationElemenentBean> list = new ArrayList<>(Arrays.asList(outputElements));

        int index = list.indexOf(currentSelectionOutput);

        if (((index + 1) < list.size()) && (index != -1))
        {
            list.add(index + 1, list.remove(index));
            setOutputElements(list.toArray(new BaseConfigurationElemenentBean[list.size()]));
            setCurrentSelectionOutput(currentSelectionOutput);
        }
    }

    /**
     * Initates the data binding from this editor bean to the core model.
     */
    protected abstract void initDataBinding();

    /**
     * Binds the input/output elements of this editor bean with those of the core model.
     * @param thisElements the input/outut elements of this editor bean
     * @param modelElements the input/output elements of the core model.
     */
    protected abstract void bindElementsList(IObservableList thisElements, IObservableList modelElements);

    @Override
    public void dispose()
    {
        super.dispose();

        // The binding context is disposed inside its validation realm, because data binding
        // requires the realm that owns the observables. bindingContext must have been set by
        // initDataBinding.
        bindingContext.getValidationRealm().exec(() -> bindingContext.dispose());

        // Passing an empty array as the new set removes the count and type listeners from every
        // current element.
        ListenerHelper.refreshListeners(this.inputElements, new Object[0], inputElementsListener, BaseConfigurationElemenentBean.PROP_COUNT);
        ListenerHelper.refreshListeners(this.inputElements, new Object[0], inputElementsListener, BaseConfigurationElemenentBean.PROP_TYPE);
        ListenerHelper.refreshListeners(this.outputElements, new Object[0], outputElementsListener, BaseConfigurationElemenentBean.PROP_COUNT);
        ListenerHelper.refreshListeners(this.outputElements, new Object[0], outputElementsListener, BaseConfigurationElemenentBean.PROP_TYPE);
        configuration.removePropertyChangeListener("disposed", disposeListener); //$NON-NLS-1$
    }
}
