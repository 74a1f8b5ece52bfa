/*
 * Provides a workbench editor for an ISSIOConfiguration that has no save step: widgets are
 * data-bound to an SSIOEditorBean that wraps the configuration, so edits go through the bean
 * rather than through a save. init must run before createPartControl: it takes the configuration
 * from the SSIOEditorInput, wraps it in the bean and closes the editor when the bean reports
 * "disposed". createPartControl then builds a form with one section of text fields, combos and
 * check boxes, adds a Default button and binds every widget to a bean property. dispose unhooks
 * the listeners before disposing the bean, the binding context and the toolkit.
 */
package com.zalsania.netic.ui.editors.ssioeditor;

import com.zalsania.netic.core.model.ssio.ISSIOConfiguration;
import com.zalsania.netproxy.shared.utils.EditorHelper;
import com.zalsania.netproxy.shared.utils.EditorManager;
import com.zalsania.netproxy.shared.utils.HelpSystem;
import com.zalsania.netproxy.shared.utils.ZalsaniaColorManager;
import com.zalsania.netproxy.shared.utils.ZalsaniaFontManager;
import com.zalsania.netproxy.shared.utils.RescaleImageBasedOnDPI;
import com.zalsania.netproxy.shared.visualstyle.CanvasButton;
import com.zalsania.netproxy.shared.visualstyle.CustomSection;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.databinding.viewers.ViewersObservables;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.wb.swt.ResourceManager;

public class SSIOEditor extends EditorPart {
	
	/**
	 * Public id of this editor, static and not final, so other code can read or reassign it.
	 */
	public static String EDITOR_ID = "com.zalsania.netic.ui.editors.ssioeditor";
	
	/**
	 * Help context attached to the parent composite and to the help action in the form toolbar.
	 */
	public static final String helpContextId = "com.zalsania.netic.ui.ssioEditorHelp";
	
	/**
	 * Configuration being edited; createPartControl, setDefaultValues and dispose all use it
	 * directly, so it must be set by init first.
	 */
	public ISSIOConfiguration ssioConfiguration;
	
	/**
	 * Bean wrapping ssioConfiguration; every binding in initDataBindings observes one of its
	 * properties by name.
	 */
	public SSIOEditorBean bean;
	
	/**
	 * Binding context returned by initDataBindings, kept so dispose can release every binding
	 * together.
	 */
	private DataBindingContext m_bindingContext;
	
	private FormToolkit formToolkit;
	
	// <-- resources
	private Font normalFont;
	/**
	 * Fonts come from ZalsaniaFontManager and are never disposed here.
	 */
	private Font buttonFont;
	
	/**
	 * Label foreground and editor background, both taken from the shared ZalsaniaColorManager and
	 * never disposed here.
	 */
	private Color textColor;
	private Color backgroundColor;
	
	/**
	 * Non-null only when DPI rescaling produced a new image, which this editor then owns and
	 * disposes.
	 */
	private Image headImageRescale;
	// -->
	
	// <-- widgets
	private Form ssioEditorForm;
	
	/**
	 * Scrolled body inside the form that holds the configuration section and the Default button.
	 */
	private ScrolledForm ssioEditorScrolledForm;
	
	/**
	 * Filled by createPartControl; setFocus checks txtWatchdogTime for null because setFocus may
	 * run before the widgets exist.
	 */
	private Text txtWatchdogTime;
	private Text txtShiftcycletime;
	private ComboViewer comboViewerClockRate;
	private ComboViewer comboViewerFailSafeMethod;
	private ComboViewer comboViewerFailStateRelease;
	private Button btnShiftOutputOn1stUpdate;
	private Button btnSwapInputShiftDirection;
	private Button btnSwapOutputShiftDirection;
	// -->
	
	private PropertyChangeListener saveListener;
	
	/**
	 * Closes this editor when the bean fires "disposed", so the editor does not outlive its bean.
	 */
	private PropertyChangeListener disposeListener = evt -> EditorHelper.closeEditorInUI(this, false);
	
	/**
	 * Has an empty body, so saveListener calling doSave(null) has no effect in this class.
	 */
	@Override
	public void doSave(IProgressMonitor monitor) {
		
	}

	@Override
	public void doSaveAs() {
		
	}

	/**
	 * Reads fonts and colors, registers site and input, builds the bean from the input's
	 * configuration, then names the part after the input.
	 */
	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		
		if (!(input instanceof SSIOEditorInput)) {
			// Any input other than SSIOEditorInput stops initialisation before any field is set.
			throw new PartInitException("Input must be an instance of ProjectTreeSerialIOShiftRegisterElement");		
		}
		
		// set font and colors variables
		normalFont = ZalsaniaFontManager.getNormalFont();
		buttonFont = ZalsaniaFontManager.getButtonFont();
		
		textColor = ZalsaniaColorManager.getInstance().getLabelColor();
		backgroundColor = ZalsaniaColorManager.getInstance().getDarkGrayColor();
		
		setSite(site);
		setInput(input);
		
		// A failure while fetching the configuration or building the bean is only logged, so init
		// still finishes and sets the part name and tooltip.
		try {	
			
			ssioConfiguration = ((SSIOEditorInput)input).getSSIOConfig();
			bean = new SSIOEditorBean(ssioConfiguration);
			// Registered only for the "disposed" property; dispose removes this same listener by
			// that name.
			bean.addPropertyChangeListener("disposed", disposeListener);
		} catch (Exception e) {
			Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, e.getMessage(), e);
		}
		
		setPartName(input.getName());
		setTitleToolTip(input.getToolTipText());
		
	}

	/**
	 * Always false, so no save prompt appears, even after the Default button fires PROP_DIRTY.
	 */
	@Override
	public boolean isDirty() {
		// There is no need for saving
		return false;
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	@Override
	public void createPartControl(Composite parent) {
		
		// The toolkit is created here and disposed in dispose, so every widget it adapts shares
		// its colors.
		formToolkit = new FormToolkit(new FormColors(Display.getDefault()));	
		
		// <-- set color on the background
		parent.setBackground(backgroundColor);
		// -->
		
		parent.setLayout(EditorManager.getInstance().getParentGridLayout());
		
		// <-- the parent composite (the root layout) will have a single column
		GridLayout gridLayoutParent = new GridLayout(1, false);
		// Replaces the layout set just above with a one-column GridLayout; the margins set after
		// assignment still take effect because GridLayout reads its fields at layout time.
		parent.setLayout(gridLayoutParent);
		gridLayoutParent.marginLeft = 5;
		gridLayoutParent.marginRight = 5;
		// -->
		
		// plugin image for the form title 
		Image headImage = ResourceManager.getPluginImage("com.zalsania.netic.ui", "icons/ssio_editor_24x24.gif");		
			
		// resize image based on DPI   		
		headImageRescale = RescaleImageBasedOnDPI.rescaleImage(headImage);			
		// When rescaling returns the image it was given, the field is cleared so dispose frees
		// only an image this editor created and never the one ResourceManager supplied.
		if (headImageRescale == headImage)
			headImageRescale = null;
				
		// form
		ssioEditorForm = formToolkit.createForm(parent);
		ssioEditorForm.setImage(headImageRescale == null ? headImage : headImageRescale);
		ssioEditorForm.getBody().setBackground(backgroundColor);
		ssioEditorForm.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		formToolkit.paintBordersFor(ssioEditorForm);
		ssioEditorForm.setText(SSIOEditorMessages.FORM_TITLE);
		// An empty tab list keeps keyboard traversal out of the form head.
		ssioEditorForm.getHead().setTabList(new Control[]{});
		ssioEditorForm.getHead().setBackground(backgroundColor);
		formToolkit.paintBordersFor(ssioEditorForm.getBody());
		ssioEditorForm.getBody().setLayout(EditorManager.getInstance().getBodyGridLayout());
		
		// scrolled form
		ssioEditorScrolledForm = formToolkit.createScrolledForm(ssioEditorForm.getBody());
		ssioEditorScrolledForm.setBackground(backgroundColor);
		ssioEditorScrolledForm.getBody().setLayout(EditorManager.getInstance().getBodyGridLayout());
		ssioEditorScrolledForm.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
				
		// <-- configs section
		createConfigsSection();
		// -->

		// <-- default
		CanvasButton btnDefault = new CanvasButton(ssioEditorScrolledForm.getBody(), SWT.DOUBLE_BUFFERED);
		// Uses the same dark gray as backgroundColor so the button blends with the body.
		btnDefault.setBackground(ZalsaniaColorManager.getInstance().getDarkGrayColor());	
		btnDefault.setFont(buttonFont);
		btnDefault.setLayoutData(new GridData(SWT.RIGHT, SWT.TOP, true, false, 1, 1));
		btnDefault.setText(SSIOEditorMessages.BTN_DEFAULT);	
		btnDefault.addSelectionListener(new SelectionAdapter() {					
			@Override
			public void widgetSelected(SelectionEvent e) {
				
				// Defaults replace the configuration only after the user confirms; setDefault on
				// the model then reaches the widgets through the bean and the bindings.
				if (MessageDialog.openQuestion(Display.getCurrent().getActiveShell(), SSIOEditorMessages.OVERWRITE_CURRENT_VALUES, SSIOEditorMessages.ARE_YOU_SURE_OVERWRITE)) {
						setDefaultValues();
						firePropertyChange(IEditorPart.PROP_DIRTY);
				}
					
			}
		});
		// -->	
				
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, helpContextId);
		ssioEditorForm.getToolBarManager().add(HelpSystem.createHelpAction(parent, helpContextId));
		ssioEditorForm.getToolBarManager().update(true);
		
		// Sizes the form to the parent's preferred size.
		ssioEditorForm.setSize(parent.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		
		// Bindings are created only after createConfigsSection, because initDataBindings observes
		// the widget fields it fills.
		m_bindingContext = initDataBindings();
		
		// Any property change on the configuration calls doSave(null).
		this.saveListener = new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {

				doSave(null);

			}
		};
		// Registered on the configuration itself, not on the bean; dispose removes this same
		// instance.
		ssioConfiguration.addPropertyChangeListener(saveListener);

	}

	@Override
	public void setFocus() {
		// txtWatchdogTime is null until createPartControl has built the section, so the form takes
		// focus instead.
		if (txtWatchdogTime != null)
			txtWatchdogTime.setFocus();
		else
			ssioEditorForm.setFocus();
	}
	
	/**
	 * Frees the rescaled image, unhooks listeners, disposes the bean if it is still alive, then
	 * the bindings and toolkit, and finally the part.
	 */
	@Override
	public void dispose() {
		
		// free resources
		if (headImageRescale != null)
			headImageRescale.dispose();
		
		// dispose bean
		ssioConfiguration.removePropertyChangeListener(saveListener);
		// Both listeners are removed before bean.dispose, so any "disposed" event fired while the
		// bean is disposed no longer reaches disposeListener and cannot ask to close this editor
		// again.
		bean.removePropertyChangeListener("disposed", disposeListener);
		if (!bean.isDisposed()) {
			bean.dispose();
		}
		
		// The binding context is disposed inside its validation realm, because data binding
		// objects are meant to be accessed on their realm.
		m_bindingContext.getValidationRealm().exec(() -> 
			m_bindingContext.dispose()
		);
		
		// dispose form toolkit
		formToolkit.dispose();	
		
		super.dispose();
		
	}
	
	/**
	 * Builds one expanded section whose three-column grid holds label, input and unit per row;
	 * combos span the last two columns and check boxes are padded with two empty labels so each
	 * starts a new row.
	 */
	private void createConfigsSection() {
		CustomSection sctnConfigs = new CustomSection(ssioEditorScrolledForm.getBody(), Section.TITLE_BAR | Section.EXPANDED);
		sctnConfigs.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		formToolkit.adapt(sctnConfigs);
		formToolkit.paintBordersFor(sctnConfigs);
		sctnConfigs.setText(SSIOEditorMessages.SECTION_NAME_CONFIGS);
		
		// Inner composite set as the section's client so the section title bar sits above it.
		Composite mainConfigsComposite = new Composite(sctnConfigs, SWT.NONE);
		mainConfigsComposite.setFont(normalFont);
		formToolkit.adapt(mainConfigsComposite);
		formToolkit.paintBordersFor(mainConfigsComposite);
		sctnConfigs.setClient(mainConfigsComposite);
		GridLayout gl_mainConfigsComposite = new GridLayout(1, true);
		gl_mainConfigsComposite.marginBottom = 5;
		gl_mainConfigsComposite.marginTop = 5;
		mainConfigsComposite.setLayout(gl_mainConfigsComposite);
		
		Composite timesComposite = formToolkit.createComposite(mainConfigsComposite, SWT.NONE);
		timesComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		formToolkit.adapt(timesComposite);
		formToolkit.paintBordersFor(timesComposite);
		// Three columns: label, value widget, and a unit label such as "ms" or a filler.
		GridLayout gl_timesComposite = new GridLayout(3, false);
		gl_timesComposite.marginWidth = 0;
		timesComposite.setLayout(gl_timesComposite);
		
		Label lblWatchdogTime = new Label(timesComposite, SWT.NONE);
		lblWatchdogTime.setFont(normalFont);
		formToolkit.adapt(lblWatchdogTime, true, true);
		lblWatchdogTime.setText(SSIOEditorMessages.LABEL_WATCHDOG_TIME);	
		lblWatchdogTime.setForeground(textColor);
		lblWatchdogTime.setLayoutData(EditorManager.getInstance().getLabelsGridData());
		
		txtWatchdogTime = new Text(timesComposite, SWT.BORDER);
		txtWatchdogTime.setFont(normalFont);
		txtWatchdogTime.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		formToolkit.adapt(txtWatchdogTime, true, true);	
		// Checks the text as it would look after the edit, built from the current text with the
		// range start to end replaced by the typed text.
		txtWatchdogTime.addVerifyListener(new VerifyListener() {			
			@Override
			public void verifyText(VerifyEvent e) {
									
				try {
					String currentText = ((Text)e.widget).getText();
					String text = currentText.substring(0, e.start) + e.text + currentText.substring(e.end);
					// Accepts only whole numbers from 0 to 65535; for example "6553" plus "5" is
					// kept, but plus "6" gives 65536 and is refused, while letters, an empty
					// result or an overflowing number throw and are refused by the catch.
					Integer i = Integer.valueOf(text);			
					if (i < 0 || i > 65535)
						e.doit = false;
				} catch (Exception ex) {
					e.doit = false;
				}					
				
			}
		});
		
		Label lblMiliSeconds = new Label(timesComposite, SWT.NONE);
		lblMiliSeconds.setFont(normalFont);
		formToolkit.adapt(lblMiliSeconds, true, true);
		lblMiliSeconds.setText("ms");
		lblMiliSeconds.setForeground(textColor);
		
		Label lblShiftCycleTime = new Label(timesComposite, SWT.NONE);
		lblShiftCycleTime.setFont(normalFont);
		formToolkit.adapt(lblShiftCycleTime, true, true);
		lblShiftCycleTime.setText(SSIOEditorMessages.LABEL_SHIFT_CYCLE_TIME);
		lblShiftCycleTime.setForeground(textColor);
		lblShiftCycleTime.setLayoutData(EditorManager.getInstance().getLabelsGridData());
		
		txtShiftcycletime = new Text(timesComposite, SWT.BORDER);
		txtShiftcycletime.setFont(normalFont);
		txtShiftcycletime.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		formToolkit.adapt(txtShiftcycletime, true, true);
		// Same before-and-after check as the watchdog field, but the result is parsed as a float
		// and also matched against a pattern.
		txtShiftcycletime.addVerifyListener(new VerifyListener() {			
			@Override
			public void verifyText(VerifyEvent e) {
									
				try {
					String currentText = ((Text)e.widget).getText();
					String text = currentText.substring(0, e.start) + e.text + currentText.substring(e.end);
					Float f = Float.valueOf(text);				
					// The pattern allows digits with at most one digit after an optional dot, so
					// "12.5" passes but "12.55" and "1e3" are refused even though Float parses
					// them; values outside 0 to 65535 are refused too.
					if ( f < 0 || f > 65535 || !text.matches("(\\d*\\.?)?\\d?+"))
						e.doit = false;
				} catch (Exception ex) {
					// Text that Float cannot parse, such as an empty field or "abc", ends here and
					// the edit is dropped.
					e.doit = false;
				}					
				
			}
		});
		
		Label lblMiliSeconds_1 = new Label(timesComposite, SWT.NONE);
		lblMiliSeconds_1.setFont(normalFont);
		formToolkit.adapt(lblMiliSeconds_1, true, true);
		lblMiliSeconds_1.setText("ms");
		lblMiliSeconds_1.setForeground(textColor);
		
		Label lblClockRate = new Label(timesComposite, SWT.NONE);
		lblClockRate.setFont(normalFont);
		formToolkit.adapt(lblClockRate, true, true);
		lblClockRate.setText(SSIOEditorMessages.LABEL_CLOCK_RATE);
		lblClockRate.setForeground(textColor);
		lblClockRate.setLayoutData(EditorManager.getInstance().getLabelsGridData());
		
		// Read-only, so the user can pick only one of the ClockRate enum values set as input
		// below.
		comboViewerClockRate = new ComboViewer(timesComposite,  SWT.READ_ONLY);
		Combo comboClockRate = comboViewerClockRate.getCombo();
		comboClockRate.setFont(normalFont);
		GridData gd_comboClockRate = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		// Spans the value and unit columns, since there is no unit label in this row.
		gd_comboClockRate.horizontalSpan = 2;
		comboClockRate.setLayoutData(gd_comboClockRate);
		formToolkit.adapt(comboClockRate);
		formToolkit.paintBordersFor(comboClockRate);
		// ArrayContentProvider turns the enum array into one combo entry per constant; without a
		// label provider each entry shows the constant's toString.
		comboViewerClockRate.setContentProvider(ArrayContentProvider.getInstance());	
		comboViewerClockRate.setInput(ISSIOConfiguration.ClockRate.values());																												
		
		Label lblFailSafeMethod = new Label(timesComposite, SWT.NONE);
		formToolkit.adapt(lblFailSafeMethod, true, true);
		lblFailSafeMethod.setFont(normalFont);
		lblFailSafeMethod.setText(SSIOEditorMessages.LABEL_FAIL_SAFE_METHOD);
		lblFailSafeMethod.setForeground(textColor);
		lblFailSafeMethod.setLayoutData(EditorManager.getInstance().getLabelsGridData());
		
		comboViewerFailSafeMethod = new ComboViewer(timesComposite,  SWT.READ_ONLY);
		// Disabled: the combo still shows the bound fail-safe method but the user cannot change it
		// here.
		comboViewerFailSafeMethod.getCombo().setEnabled(false);
		Combo comboFailSafeMethod = comboViewerFailSafeMethod.getCombo();
		comboFailSafeMethod.setFont(normalFont);
		GridData gd_comboFailSafeMethod = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_comboFailSafeMethod.horizontalSpan = 2;
		comboFailSafeMethod.setLayoutData(gd_comboFailSafeMethod);
		formToolkit.adapt(comboFailSafeMethod);
		formToolkit.paintBordersFor(comboFailSafeMethod);
		comboViewerFailSafeMethod.setContentProvider(ArrayContentProvider.getInstance());
		// FailSafeMethod values get their text from FailSafeMethodToString; anything else falls
		// back to the default text.
		comboViewerFailSafeMethod.setLabelProvider(new LabelProvider() {
			
			@Override
			public String getText(Object element) {
				if (element instanceof ISSIOConfiguration.FailSafeMethod) {
					return (String)new FailSafeMethodToString().convert(element);
				}
				return super.getText(element);
			}
		});		
		comboViewerFailSafeMethod.setInput(ISSIOConfiguration.FailSafeMethod.values());
		
		Label lblFailStateRelease = new Label(timesComposite, SWT.NONE);
		formToolkit.adapt(lblFailStateRelease, true, true);
		lblFailStateRelease.setFont(normalFont);
		lblFailStateRelease.setText(SSIOEditorMessages.LABEL_FAIL_STATE_RELEASE);
		lblFailStateRelease.setForeground(textColor);
		lblFailStateRelease.setLayoutData(EditorManager.getInstance().getLabelsGridData());
		
		comboViewerFailStateRelease = new ComboViewer(timesComposite,  SWT.READ_ONLY);
		Combo comboFailStateRelease = comboViewerFailStateRelease.getCombo();
		comboFailStateRelease.setFont(normalFont);
		GridData gd_comboFailStateRelease = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_comboFailStateRelease.horizontalSpan = 2;
		comboFailStateRelease.setLayoutData(gd_comboFailStateRelease);
		formToolkit.adapt(comboFailStateRelease);
		formToolkit.paintBordersFor(comboFailStateRelease);
		comboViewerFailStateRelease.setContentProvider(ArrayContentProvider.getInstance());
		// Offers FailSafeRelease values; initDataBindings binds this combo to the bean property
		// "failSafeRelease".
		comboViewerFailStateRelease.setInput(ISSIOConfiguration.FailSafeRelease.values());
		
		btnShiftOutputOn1stUpdate = new Button(timesComposite, SWT.CHECK);
		// The two empty labels fill the remaining columns so the next check box starts on its own
		// row.
		new Label(timesComposite, SWT.NONE);
		new Label(timesComposite, SWT.NONE);
		btnShiftOutputOn1stUpdate.setFont(normalFont);
		formToolkit.adapt(btnShiftOutputOn1stUpdate, true, true);		
		btnShiftOutputOn1stUpdate.setText(SSIOEditorMessages.CHECK_BTN_SHIF_OUT_ON_1ST_UPDATE);
		btnShiftOutputOn1stUpdate.setLayoutData(EditorManager.getInstance().getLabelsGridData());
		
		btnSwapInputShiftDirection = new Button(timesComposite, SWT.CHECK);
		new Label(timesComposite, SWT.NONE);
		new Label(timesComposite, SWT.NONE);
		btnSwapInputShiftDirection.setFont(normalFont);
		formToolkit.adapt(btnSwapInputShiftDirection, true, true);		
		btnSwapInputShiftDirection.setText(SSIOEditorMessages.CHECK_BTN_SWAP_INPUT);
		btnSwapInputShiftDirection.setLayoutData(EditorManager.getInstance().getLabelsGridData());
		
		btnSwapOutputShiftDirection = new Button(timesComposite, SWT.CHECK);
		new Label(timesComposite, SWT.NONE);
		new Label(timesComposite, SWT.NONE);
		btnSwapOutputShiftDirection.setFont(normalFont);
		formToolkit.adapt(btnSwapOutputShiftDirection, true, true);		
		btnSwapOutputShiftDirection.setText(SSIOEditorMessages.CHECK_BTN_SWAP_OUTPUT);
		btnSwapOutputShiftDirection.setLayoutData(EditorManager.getInstance().getLabelsGridData());		
		
	}
	
	/**
	 * Delegates to the model; the widgets update through the bean and bindings, not directly.
	 */
	private void setDefaultValues() {
		ssioConfiguration.setDefault();		
	}
	
	/**
	 * Databinding
	 */
	private DataBindingContext initDataBindings() {
		DataBindingContext bindingContext = new DataBindingContext();
		// Text fields are observed on SWT.Modify, so the bean updates on each keystroke that the
		// verify listeners accept.
		IObservableValue observeTextTxtWatchdogTimeObserveWidget = WidgetProperties.text(SWT.Modify).observe(txtWatchdogTime);
		IObservableValue watchdogTimeSsioEditorBeanObserveValue = BeanProperties.value("watchdogTime").observe(bean);
		bindingContext.bindValue(observeTextTxtWatchdogTimeObserveWidget, watchdogTimeSsioEditorBeanObserveValue, null, null);
		
		
		IObservableValue observeTextTxtShiftcycletimeObserveWidget = WidgetProperties.text(SWT.Modify).observe(txtShiftcycletime);
		IObservableValue shiftCycleTimeSsioEditorBeanObserveValue = BeanProperties.value("shiftCycleTime").observe(bean);
		bindingContext.bindValue(observeTextTxtShiftcycletimeObserveWidget, shiftCycleTimeSsioEditorBeanObserveValue, null, null);
		
		// Combo bindings observe the viewer's single selection, which is an enum constant from the
		// viewer's input, not the displayed string.
		IObservableValue observeSelectionComboClockRateObserveWidget = ViewersObservables.observeSingleSelection(comboViewerClockRate);
		IObservableValue clockRateSsioEditorBeanObserveValue = BeanProperties.value("clockRate").observe(bean);
		bindingContext.bindValue(observeSelectionComboClockRateObserveWidget, clockRateSsioEditorBeanObserveValue, null, null);
	
		IObservableValue observeSelectionComboFailSafeMethodObserveWidget = ViewersObservables.observeSingleSelection(comboViewerFailSafeMethod);
		IObservableValue failSafeMethodSsioEditorBeanObserveValue = BeanProperties.value("failSafeMethod").observe(bean);
		bindingContext.bindValue(observeSelectionComboFailSafeMethodObserveWidget, failSafeMethodSsioEditorBeanObserveValue, null, null);
		
		IObservableValue observeSelectionComboFailStateReleaseObserveWidget = ViewersObservables.observeSingleSelection(comboViewerFailStateRelease);
		IObservableValue failStateReleaseSsioEditorBeanObserveValue = BeanProperties.value("failSafeRelease").observe(bean);
		bindingContext.bindValue(observeSelectionComboFailStateReleaseObserveWidget, failStateReleaseSsioEditorBeanObserveValue, null, null);
		
		// Check boxes bind their selection state to boolean bean properties.
		IObservableValue observeSelectionBtnShiftOutputOn1stUpdateObserveWidget = WidgetProperties.selection().observe(btnShiftOutputOn1stUpdate);
		IObservableValue shiftOutputOnFirstUpdateSsioEditorBeanObserveValue = BeanProperties.value("shiftOutputOnFirstUpdate").observe(bean);
		bindingContext.bindValue(observeSelectionBtnShiftOutputOn1stUpdateObserveWidget, shiftOutputOnFirstUpdateSsioEditorBeanObserveValue, null, null);
	
		IObservableValue observeSelectionBtnSwapInputShiftDirectionObserveWidget = WidgetProperties.selection().observe(btnSwapInputShiftDirection);
		IObservableValue swapInputShiftingSsioEditorBeanObserveValue = BeanProperties.value("swapInputShifting").observe(bean);
		bindingContext.bindValue(observeSelectionBtnSwapInputShiftDirectionObserveWidget, swapInputShiftingSsioEditorBeanObserveValue, null, null);
		
		IObservableValue observeSelectionBtnSwapOutputShiftDirectionObserveWidget = WidgetProperties.selection().observe(btnSwapOutputShiftDirection);
		IObservableValue swapOutputShiftingSsioEditorBeanObserveValue = BeanProperties.value("swapOutputShifting").observe(bean);
		bindingContext.bindValue(observeSelectionBtnSwapOutputShiftDirectionObserveWidget, swapOutputShiftingSsioEditorBeanObserveValue, null, null);
		return bindingContext;
	}
}
