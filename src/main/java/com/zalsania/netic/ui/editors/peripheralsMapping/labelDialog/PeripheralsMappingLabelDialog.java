/*
 * Shows a dialog with three single-check tables, for SSIO, CAN and GPIO, that all list the same
 * input labels, and returns the checked labels per peripheral. Each table's checked elements are
 * bound through a MultiValidator to a property of an inner bean. The validator reports an error
 * when one label is checked in more than one table; the title area shows that message and the OK
 * button is disabled. Tables for peripherals missing from the active list are disabled, and after
 * closing, the getters read the bean, which keeps the last valid selection.
 */
package com.zalsania.netic.ui.editors.peripheralsMapping.labelDialog;

import com.zalsania.common.util.AbstractBean;
import com.zalsania.netic.core.model.peripherals.Peripherals;
import com.zalsania.netic.ui.localization.LocalizationUtil;
import com.zalsania.netproxy.shared.utils.EditorManager;
import com.zalsania.netproxy.shared.utils.ZalsaniaColorManager;
import com.zalsania.netproxy.shared.utils.ZalsaniaFontManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.ValidationStatusProvider;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.databinding.validation.MultiValidator;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.databinding.dialog.TitleAreaDialogSupport;
import org.eclipse.jface.databinding.dialog.ValidationMessageProvider;
import org.eclipse.jface.databinding.viewers.ViewerProperties;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog for choosing the SSIO, CAN and GPIO labels
 */
public class PeripheralsMappingLabelDialog extends TitleAreaDialog {
    /**
     * Created in createDialogArea and null until then; initDataBindings observes them, so it must
     * run after they exist.
     */
    protected CheckboxTableViewer listViewerSSIO;
    protected CheckboxTableViewer listViewerCAN;
    protected CheckboxTableViewer listViewerGPIO;

    /**
     * Bean that holds the return values.
     */
    private class DialogBean extends AbstractBean {
        /**
         * Hold the checked labels per peripheral; they start as the constructor's initial
         * selections and are later written by the bindings.
         */
        private Object[] ssioLabels;
        private Object[] canLabels;
        private Object[] gpioLabels;

        public Object[] getSsioLabels() {
            return ssioLabels;
        }

        /**
         * The old value is captured before assignment so firePropertyChange can report the change.
         * The property name must match the string passed to BeanProperties.set in
         * initDataBindings, or the binding never sees updates.
         */
        public void setSsioLabels(Object[] ssioLabels) {
            Object[] oldLabels = this.ssioLabels;
            this.ssioLabels = ssioLabels;
            firePropertyChange("ssioLabels", oldLabels, ssioLabels);
        }

        public Object[] getCanLabels() {
            return canLabels;
        }

        public void setCanLabels(Object[] canLabels) {
            Object[] oldLabels = this.canLabels;
            this.canLabels = canLabels;
            firePropertyChange("canLabels", oldLabels, canLabels);
        }

        public Object[] getGpioLabels() {
            return gpioLabels;
        }

        public void setGpioLabels(Object[] gpioLabels) {
            Object[] oldLabels = this.gpioLabels;
            this.gpioLabels = gpioLabels;
            firePropertyChange("gpioLabels", oldLabels, gpioLabels);
        }
    }

    private DialogBean bean = new DialogBean();

    private DataBindingContext m_bindingContext;

    /**
     * One shared array feeds all three tables, so each label can be checked in any table; the
     * validator limits it to one.
     */
    protected Object[] inputArray;
    private List<Peripherals> activePeripherals;

    private Image titleImage;

    /**
     * Constructor
     * 
     * @param parentShell
     * @param inputArray
     * @param activePeripherals
     */
    public PeripheralsMappingLabelDialog(Shell parentShell, Object[] inputArray, Peripherals[] activePeripherals, Object[] initSSIO, Object[] initCAN, Object[] initGPIO) {
        super(parentShell);
        this.inputArray = inputArray;
        // activePeripherals must not be null, since Arrays.asList throws on a null array.
        this.activePeripherals = Arrays.asList(activePeripherals);
        // Initial selections go into the bean only; they reach the tables later, when the bindings
        // created in initDataBindings copy the model values to the viewers.
        bean.setSsioLabels(initSSIO);
        bean.setCanLabels(initCAN);
        bean.setGpioLabels(initGPIO);
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.jface.dialogs.Dialog#close()
     */
    @Override
    public boolean close() {
        // The title image is created by this dialog in createDialogArea, so it is disposed here;
        // it is null if the area was never built.
        if (titleImage != null) {
            titleImage.dispose();
        }
        return super.close();
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.jface.dialogs.TitleAreaDialog#createDialogArea(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        titleImage = new Image(Display.getCurrent(), 1, 1);
        setTitleImage(titleImage);

        Composite composite = (Composite) super.createDialogArea(parent);
        initializeDialogUnits(composite);

        final Color labelColor = ZalsaniaColorManager.getInstance().getLabelColor();

        Composite compositeTable = new Composite(composite, SWT.NONE);
        GridData gd_compositeTable = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        // A height hint of 300 pixels for the table area; getInitialSize later caps only the
        // width.
        gd_compositeTable.heightHint = 300;
        compositeTable.setLayoutData(gd_compositeTable);
        GridLayout gl_compositeTable = new GridLayout(2, false);
        gl_compositeTable.marginHeight = 12;
        gl_compositeTable.marginWidth = 12;
        compositeTable.setLayout(gl_compositeTable);

        Label ssioLabel = new Label(compositeTable, SWT.NONE);
        ssioLabel.setLayoutData(EditorManager.getInstance().getLabelsGridData());
        ssioLabel.setForeground(labelColor);
        ssioLabel.setText(PeripheralsMappingLabelDialogMessages.LBL_SSIO);
        listViewerSSIO = createListViewer(compositeTable);
        // A table stays visible but disabled when its peripheral is not in the active list, so its
        // initial checks still show but cannot be changed.
        listViewerSSIO.getTable().setEnabled(activePeripherals.contains(Peripherals.SSIO));

        Label canLabel = new Label(compositeTable, SWT.NONE);
        canLabel.setLayoutData(EditorManager.getInstance().getLabelsGridData());
        canLabel.setForeground(labelColor);
        canLabel.setText(PeripheralsMappingLabelDialogMessages.LBL_CAN);
        listViewerCAN = createListViewer(compositeTable);
        listViewerCAN.getTable().setEnabled(activePeripherals.contains(Peripherals.CAN));

        Label gpioLabel = new Label(compositeTable, SWT.NONE);
        gpioLabel.setLayoutData(EditorManager.getInstance().getLabelsGridData());
        gpioLabel.setForeground(labelColor);
        gpioLabel.setText(PeripheralsMappingLabelDialogMessages.LBL_GPIO);
        listViewerGPIO = createListViewer(compositeTable);
        listViewerGPIO.getTable().setEnabled(activePeripherals.contains(Peripherals.GPIO));

        // Viewers get content only after all three are created; each uses inputArray, so all lists
        // show the same labels in the same order.
        initializeViewer(listViewerSSIO);
        initializeViewer(listViewerCAN);
        initializeViewer(listViewerGPIO);

        applyDialogFont(composite);

        // initialize binding context
        m_bindingContext = initDataBindings();

        // TitleAreaDialogSupport must follow initDataBindings because it reads the validation
        // status of m_bindingContext.
        TitleAreaDialogSupport.create(this, m_bindingContext).setValidationMessageProvider(new ValidationMessageProvider() {
            @Override
            public String getMessage(ValidationStatusProvider statusProvider) {
                // When no status provider is passed, the default prompt MESSAGES is shown.
                if (statusProvider == null) {
                    return PeripheralsMappingLabelDialogMessages.MESSAGES;
                }
                return super.getMessage(statusProvider);
            }

            @Override
            public int getMessageType(ValidationStatusProvider statusProvider) {
                int type = super.getMessageType(statusProvider);
                // OK buttons are created after the dialog area, so during the first validation the
                // button can be null. Afterwards every message-type query enables OK unless the
                // type is ERROR.
                if (PeripheralsMappingLabelDialog.this.getButton(IDialogConstants.OK_ID) != null) {
                    PeripheralsMappingLabelDialog.this.getButton(IDialogConstants.OK_ID).setEnabled(
                            (type != IMessageProvider.ERROR));
                }
                return type;
            }
        });

        setTitle(PeripheralsMappingLabelDialogMessages.TITLE);
        setMessage(PeripheralsMappingLabelDialogMessages.MESSAGES);

        return composite;
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
     */
    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(PeripheralsMappingLabelDialogMessages.TITLE);
    }

    /**
     * Generates a {@link CheckboxTableViewer}
     * 
     * @param parent
     *        the Parent Composite
     * @return the TableViewer
     */
    private CheckboxTableViewer createListViewer(Composite parent) {
        // Uses the single-check viewer, so each table holds at most one checked label through user
        // clicks.
        CheckboxTableViewer listViewer = PeripheralCheckboxTableViewer.newCheckList(parent, SWT.BORDER);

        GridData gridData = new GridData(GridData.FILL_BOTH);
        // A height hint of 100 pixels per table inside the 300-pixel area.
        gridData.heightHint = 100;
        listViewer.getTable().setLayoutData(gridData);

        listViewer.getTable().setFont(ZalsaniaFontManager.getNormalFont());

        return listViewer;
    }

    /**
     * Initializes the {@link CheckboxTableViewer}
     * 
     * @param listViewer
     */
    protected void initializeViewer(CheckboxTableViewer listViewer) {

        listViewer.setLabelProvider(new LabelProvider());
        listViewer.setContentProvider(new ArrayContentProvider());
        listViewer.setInput(inputArray);
    }

    /**
     * Getter for the selected SSIO Labels
     * 
     * @return the Labels
     */
    public Object[] getSsioLabels() {
        // Returns the bean's current value, not the tables' state, so it stays readable after
        // close disposes the widgets; while the duplicate error is active, the bean holds the last
        // valid selection.
        return bean.getSsioLabels();
    }

    /**
     * Getter for the selected CAN Labels
     * 
     * @return the labels
     */
    public Object[] getCanLabels() {
        return bean.getCanLabels();
    }

    /**
     * Getter for the selected GPIO labels
     * 
     * @return the labels
     */
    public Object[] getGpioLabels() {
        return bean.getGpioLabels();
    }

    /**
     * Adapts base initial size
     */
    @Override
    protected Point getInitialSize() {
        Point shellSize = super.getInitialSize();
        // Keeps the computed height but caps the width at 300 horizontal dialog units, converted
        // to pixels for the dialog font; a default narrower than that is kept as is.
        return new Point(Math.min(convertHorizontalDLUsToPixels(300), shellSize.x), shellSize.y);
    }

    /**
     * Checks if an Element is selected twice
     * 
     * @param ssio
     * @param can
     * @param gpio
     * @return the Validator
     */
    private MultiValidator createValidator(IObservableSet ssio, IObservableSet can, IObservableSet gpio) {
        MultiValidator validator = new MultiValidator() {
            private IObservableSet ssioSet;
            private IObservableSet canSet;
            private IObservableSet gpioSet;

            // keep the observed sets
            {
                // The instance initializer copies the method parameters into fields so validate
                // reads the same three observed sets each time. Reading them inside validate
                // registers them with the MultiValidator, which reruns validation whenever any of
                // them changes.
                ssioSet = ssio;
                canSet = can;
                gpioSet = gpio;
            }

            /**
             * {@inheritDoc}
             * 
             * @see org.eclipse.core.databinding.validation.MultiValidator#validate()
             */
            @Override
            protected IStatus validate() {
                // Detects a label checked in more than one table by comparing the sum of the set
                // sizes with the size of their union. SSIO {A}, CAN {A}, GPIO {B} gives a sum of 3
                // but a union of 2, which is an error; {A}, {B}, {} gives 2 and 2, which passes.
                int allLength = ssioSet.size() + canSet.size() + gpioSet.size();
                Set<Object> labelSet = new HashSet<>();
                labelSet.addAll(Arrays.asList(ssioSet.toArray()));
                labelSet.addAll(Arrays.asList(canSet.toArray()));
                labelSet.addAll(Arrays.asList(gpioSet.toArray()));
                if (allLength > labelSet.size()) {
                    return ValidationStatus.error(PeripheralsMappingLabelDialogMessages.ERROR_MSG);
                }
                else {
                    return ValidationStatus.ok();
                }
            }
        };
        return validator;
    }

    /**
     * Read labels and set bean property
     * 
     * @return the BindingContext
     */
    private DataBindingContext initDataBindings() {
        DataBindingContext context = new DataBindingContext();
        // Observes each viewer's checked elements; the viewer's check events, including those sent
        // by PeripheralCheckboxTableViewer.setCheckedElements, update these sets.
        @SuppressWarnings("unchecked")
        IObservableSet viewerObservableSetSSIO = ViewerProperties.checkedElements(Object.class).observe(listViewerSSIO);
        @SuppressWarnings("unchecked")
        IObservableSet viewerObservableSetCAN = ViewerProperties.checkedElements(Object.class).observe(listViewerCAN);
        @SuppressWarnings("unchecked")
        IObservableSet viewerObservableSetGPIO = ViewerProperties.checkedElements(Object.class).observe(listViewerGPIO);

        MultiValidator validator = createValidator(viewerObservableSetSSIO, viewerObservableSetCAN, viewerObservableSetGPIO);

        // Adding the validator to the context makes its status visible to TitleAreaDialogSupport.
        context.addValidationStatusProvider(validator);

        // The validated sets follow the viewer sets only while validation is OK; during an error
        // they stop passing changes, so the bean keeps the last valid selection.
        IObservableSet validatedSetSSIO = validator.observeValidatedSet(viewerObservableSetSSIO);
        IObservableSet validatedSetCAN = validator.observeValidatedSet(viewerObservableSetCAN);
        IObservableSet validatedSetGPIO = validator.observeValidatedSet(viewerObservableSetGPIO);

        @SuppressWarnings("unchecked")
        IObservableSet beanObserveSetSSIO = BeanProperties.set("ssioLabels").observe(bean);
        @SuppressWarnings("unchecked")
        IObservableSet beanObserveSetCAN = BeanProperties.set("canLabels").observe(bean);
        @SuppressWarnings("unchecked")
        IObservableSet beanObserveSetGPIO = BeanProperties.set("gpioLabels").observe(bean);

        // Null strategies use the defaults: the bean's initial values are first pushed to the
        // tables, then each later change in a validated set is written to the bean.
        context.bindSet(validatedSetSSIO, beanObserveSetSSIO, null, null);
        context.bindSet(validatedSetCAN, beanObserveSetCAN, null, null);
        context.bindSet(validatedSetGPIO, beanObserveSetGPIO, null, null);

        return context;
    }

    /**
     * Strings for the dialog itself, filled when the nested class loads through LocalizationUtil,
     * like the editor's message class.
     */
    private static class PeripheralsMappingLabelDialogMessages extends NLS {
        static {
            LocalizationUtil.initializeMessages(PeripheralsMappingLabelDialogMessages.class);
        }
        public static String TITLE;
        public static String MESSAGES;
        public static String LBL_SSIO;
        public static String LBL_CAN;
        public static String LBL_GPIO;
        public static String ERROR_MSG;
    }
}
