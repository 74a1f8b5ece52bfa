/*
 * Form editor for a project's UART settings: baud rate, stop bits and parity are each chosen from
 * a read-only combo. init wraps the project's UART configuration in a bean and registers a
 * listener that closes the editor when the bean reports it is disposed. createPartControl lays out
 * the form and then binds each combo's choices and selection to the bean's list and value
 * properties. Selections go to the bean through these bindings, so the editor never reports itself
 * dirty and its save methods do nothing.
 */
package com.zalsania.netic.ui.editors.uart;

import com.zalsania.netic.core.model.uart.IBaudRate;
import com.zalsania.netic.core.model.uart.IParity;
import com.zalsania.netic.core.model.uart.IStopBits;
import com.zalsania.netic.core.projects.INetIcProject;
import com.zalsania.netic.ui.NetIcPlugin;
import com.zalsania.netproxy.shared.DI.DIUtils;
import com.zalsania.netproxy.shared.utils.EditorHelper;
import com.zalsania.netproxy.shared.utils.EditorManager;
import com.zalsania.netproxy.shared.utils.HelpSystem;
import com.zalsania.netproxy.shared.utils.ZalsaniaColorManager;
import com.zalsania.netproxy.shared.utils.ZalsaniaFontManager;
import com.zalsania.netproxy.shared.utils.ObservablesHelper;
import com.zalsania.netproxy.shared.utils.RescaleImageBasedOnDPI;
import com.zalsania.netproxy.shared.visualstyle.CustomSection;

import java.beans.PropertyChangeListener;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.jface.databinding.viewers.ObservableListContentProvider;
import org.eclipse.jface.databinding.viewers.ObservableMapLabelProvider;
import org.eclipse.jface.databinding.viewers.ViewerProperties;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.wb.swt.ResourceManager;

public class UARTEditor extends EditorPart {
	/**
	 * Created at the end of createPartControl and disposed in dispose, which uses it without a
	 * null check.
	 */
	private DataBindingContext m_bindingContext;
	
	/**
	 * One help context serves both the workbench help on the parent control and the help action on
	 * the form toolbar.
	 */
	public static final String helpContextId = "com.zalsania.netic.ui.uartSettingsHelp"; //$NON-NLS-1$

	public static String EDITOR_ID = "com.zalsania.netic.ui.editors.uart"; //$NON-NLS-1$
	private Form mainForm;
	private ScrolledForm uartForm;
	
	
	private INetIcProject nicProject;
	/**
	 * Created anew in each init; it supplies both the possible values and the current selections
	 * to the bindings.
	 */
	private UARTEditorBean bean;	
	
	private Combo comboBaudRate;
	private ComboViewer comboViewerBaudRate;
	private Combo comboStopBits;
	private ComboViewer comboViewerStopBits;
	private Combo comboParity;
	private ComboViewer comboViewerParity;
	/**
	 * Fetched in init so it is ready before any control is built.
	 */
	private Font normalFont;	
	
	/**
	 * Runs when the bean fires a "disposed" property change and closes this editor through the
	 * shared helper.
	 */
	private PropertyChangeListener disposeListener = (evt) -> {
		EditorHelper.closeEditorInUI(this,false);
	};
	private FormToolkit formToolkit;
	
	/**
	 * Fields and methods of this editor are injected from the active Eclipse context as soon as it
	 * is constructed.
	 */
	public UARTEditor() {
		ContextInjectionFactory.inject(this, DIUtils.getActiveContext());
	}

	/**
	 * Left empty because isDirty always returns false, so this editor keeps no pending state to
	 * write.
	 */
	@Override
	public void doSave(IProgressMonitor monitor) {
	}
	
	@Override
	public void doSaveAs() {
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		// Any other input type is rejected before state is set, so bean and listener stay unset on
		// failure.
		if (!(input instanceof UARTEditorInput)) {
			throw new PartInitException("input must be an instance of HostInterfaceEditorInput");
		}
		
		normalFont = ZalsaniaFontManager.getNormalFont();		
		nicProject = ((UARTEditorInput) input).getConfig().getProject();
 		
  		// The bean wraps the project's UART configuration; the listener added next is removed
  		// again in dispose.
  		bean = new UARTEditorBean(nicProject.getUARTConfiguration());
  		
 		bean.addPropertyChangeListener("disposed", disposeListener);  		
		
		// Site and input are stored after the bean exists; getEditorInput() later supplies the
		// form title.
		setSite(site);
		setInput(input);
		setPartName(input.getName());
		setTitleToolTip(input.getToolTipText());	
	}	
	
	@Override
	public void dispose() {
		// The listener is detached first, so a "disposed" change fired while the bean is disposed
		// below no longer reaches the close handler.
		bean.removePropertyChangeListener("disposed", disposeListener);	
		// Skips a bean that is already disposed, as when its own disposal led to this editor
		// closing.
		if (!bean.isDisposed()) {
			bean.dispose();
		}		
		// formToolkit and the bindings are only created in createPartControl, so dispose assumes the
		// controls were built.
		m_bindingContext.dispose();
		// Bindings are disposed before the toolkit whose widgets they observe, and the superclass
		// comes last.
		formToolkit.dispose();
		super.dispose();
	}
		
	@Override
	public boolean isDirty() {
		return false;
	}
	
	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	@Override
	public void createPartControl(Composite parent) {
		// The toolkit belongs to this editor and is disposed in dispose.
		this.formToolkit = new FormToolkit(NetIcPlugin.getFormColors(Display.getDefault()));
		Color backgroundColor = ZalsaniaColorManager.getInstance().getDarkGrayColor();
		parent.setBackground(backgroundColor);
		parent.setLayout(EditorManager.getInstance().getParentGridLayout());
		
		// main form
		Image headImage = ResourceManager.getPluginImage("com.zalsania.netic.ui", "icons/netic_host_interface_24x24.gif");
		// The head icon is rescaled to the screen DPI before it is set on the form.
		headImage = RescaleImageBasedOnDPI.rescaleImage(headImage);
		mainForm = formToolkit.createForm(parent);
		mainForm.setImage(headImage);
		mainForm.setBackground(backgroundColor);
		mainForm.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		mainForm.getBody().setLayout(EditorManager.getInstance().getBodyGridLayout());
		formToolkit.paintBordersFor(mainForm);

		// On each resize of the form head, the title is set again from the input name.
		mainForm.getHead().addControlListener(new ControlAdapter() {
			@Override
			public void controlResized(ControlEvent e) {
				mainForm.setText(getEditorInput().getName());
				// The layout is posted to run later on the UI thread; the disposed check covers an
				// editor that closes before it runs.
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						if (!mainForm.isDisposed()) {
							mainForm.layout();
						}
					}
				});
				super.controlResized(e);
			}
		});
		
		// The scrolled form sits inside the main form's body, so only the settings scroll while
		// the head stays in place.
		ScrolledForm scrolledForm = formToolkit.createScrolledForm(mainForm.getBody());
		formToolkit.paintBordersFor(scrolledForm);
		scrolledForm.getBody().setBackground(backgroundColor);
		scrolledForm.getBody().setLayout(EditorManager.getInstance().getBodyGridLayout());
		scrolledForm.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		// A titled section holds the settings, and its client composite is set just below.
		CustomSection sctnSettings = new CustomSection(scrolledForm.getBody(), Section.TITLE_BAR);
		formToolkit.adapt(sctnSettings);
		sctnSettings.setLayout(new GridLayout());
		sctnSettings.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		formToolkit.paintBordersFor(sctnSettings);
		sctnSettings.setText(UARTEditorMessages.SECTION_TITLE);
		sctnSettings.setExpanded(true);
		
		Composite formComposite = formToolkit.createComposite(sctnSettings, SWT.NONE);
		sctnSettings.setClient(formComposite);
		formComposite.setFont(normalFont);
		// Two columns pair each label with its combo; rows fill in the order the widgets are
		// created below.
		GridLayout gl = new GridLayout(2, false);
		gl.horizontalSpacing = 10;
		formComposite.setLayout(gl);
		formComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		formToolkit.paintBordersFor(formComposite);

		Label lblBaudRate = new Label(formComposite, SWT.NONE);
		lblBaudRate.setFont(normalFont);
		lblBaudRate.setLayoutData(EditorManager.getInstance().getLabelsGridData());
		formToolkit.adapt(lblBaudRate, true, true);
		lblBaudRate.setText(UARTEditorMessages.BAUD_RATE);
		lblBaudRate.setLayoutData(EditorManager.getInstance().getLabelsGridData());
		
		// READ_ONLY limits the user to the entries the binding supplies from the bean's list.
		comboViewerBaudRate = new ComboViewer(formComposite, SWT.READ_ONLY);
		comboBaudRate = comboViewerBaudRate.getCombo();
		comboBaudRate.setFont(normalFont);
		comboBaudRate.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		formToolkit.paintBordersFor(comboBaudRate);

		Label lblStopBits = new Label(formComposite, SWT.NONE);
		lblStopBits.setFont(normalFont);
		lblStopBits.setLayoutData(EditorManager.getInstance().getLabelsGridData());
		formToolkit.adapt(lblStopBits, true, true);
		lblStopBits.setText(UARTEditorMessages.STOP_BITS);
		lblStopBits.setLayoutData(EditorManager.getInstance().getLabelsGridData());
		
		comboViewerStopBits = new ComboViewer(formComposite, SWT.READ_ONLY);
		comboStopBits = comboViewerStopBits.getCombo();
		comboStopBits.setFont(normalFont);
		comboStopBits.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		formToolkit.paintBordersFor(comboStopBits);

		Label lblParity = new Label(formComposite, SWT.NONE);
		lblParity.setFont(normalFont);
		lblParity.setLayoutData(EditorManager.getInstance().getLabelsGridData());
		formToolkit.adapt(lblParity, true, true);
		lblParity.setText(UARTEditorMessages.PARITY);
		lblParity.setLayoutData(EditorManager.getInstance().getLabelsGridData());
		
		comboViewerParity = new ComboViewer(formComposite, SWT.READ_ONLY);
		comboParity = comboViewerParity.getCombo();
		comboParity.setFont(normalFont);
		comboParity.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		formToolkit.paintBordersFor(comboParity);

		// Bindings need all three combo viewers to exist, so they are set up only after the combos
		// are built.
		m_bindingContext = initDataBindings();
		
		// help support
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, helpContextId); 		
		// The toolbar is refreshed with true so the newly added help action appears.
		mainForm.getToolBarManager().add(HelpSystem.createHelpAction(parent, helpContextId));
		mainForm.getToolBarManager().update(true);		
	}

	@Override
	public void setFocus() {
		// Gives focus to the baud-rate combo once the controls exist.
		if (comboBaudRate != null) {
			comboBaudRate.setFocus();
		} else {
			uartForm.setFocus();
		}
	}

	/**
	 * Each of the three combos is wired in the same four steps. A content provider tracks the list
	 * elements, and a label map reads a display property from each element it knows. The bean's
	 * list of possible values becomes the viewer input. The viewer's single selection is then
	 * bound to the bean's current value.
	 */
	protected DataBindingContext initDataBindings() {
		DataBindingContext bindingContext = new DataBindingContext();
		ObservableListContentProvider listContentProvider = new ObservableListContentProvider();
		// Each baud-rate entry is labelled with its "rate" property, looked up only for elements
		// the content provider currently knows.
		IObservableMap observeMap = ObservablesHelper.createObservableMapPojo(IBaudRate.class, "rate", listContentProvider.getKnownElements());
		comboViewerBaudRate.setLabelProvider(new ObservableMapLabelProvider(observeMap));
		comboViewerBaudRate.setContentProvider(listContentProvider);
		// Observing the bean's list, rather than reading it once, lets the combo follow later
		// changes if the bean fires events for them.
		IObservableList possibleBaudRatesBeanObserveList = BeanProperties.list("possibleBaudRates").observe(bean);
		comboViewerBaudRate.setInput(possibleBaudRatesBeanObserveList);
		IObservableValue observeSingleSelectionComboViewer = ViewerProperties.singleSelection().observe(comboViewerBaudRate);
		IObservableValue baudRateBeanObserveValue = BeanProperties.value("baudRate").observe(bean);
		// Null update strategies mean the default strategy in both directions, so picking an entry
		// sets the bean's value and a changed bean value moves the selection.
		bindingContext.bindValue(observeSingleSelectionComboViewer, baudRateBeanObserveValue, null, null);
		ObservableListContentProvider listContentProvider_1 = new ObservableListContentProvider();
		// Stop-bit entries are labelled with their "stopBits" property and bound the same way as
		// baud rate.
		IObservableMap observeMap_1 = ObservablesHelper.createObservableMapPojo(IStopBits.class, "stopBits", listContentProvider_1.getKnownElements());
		comboViewerStopBits.setLabelProvider(new ObservableMapLabelProvider(observeMap_1));
		comboViewerStopBits.setContentProvider(listContentProvider_1);
		IObservableList possibleStopBitsBeanObserveList = BeanProperties.list("possibleStopBits").observe(bean);
		comboViewerStopBits.setInput(possibleStopBitsBeanObserveList);
		IObservableValue observeSingleSelectionComboViewerStopBits = ViewerProperties.singleSelection().observe(comboViewerStopBits);
		IObservableValue stopBitsBeanObserveValue = BeanProperties.value("stopBits").observe(bean);
		bindingContext.bindValue(observeSingleSelectionComboViewerStopBits, stopBitsBeanObserveValue, null, null);
		ObservableListContentProvider listContentProvider_2 = new ObservableListContentProvider();
		// Parity entries use their "name" property as the label.
		IObservableMap observeMap_2 = ObservablesHelper.createObservableMapPojo(IParity.class, "name", listContentProvider_2.getKnownElements());
		comboViewerParity.setLabelProvider(new ObservableMapLabelProvider(observeMap_2));
		comboViewerParity.setContentProvider(listContentProvider_2);
		IObservableList possibleParitiesBeanObserveList = BeanProperties.list("possibleParities").observe(bean);
		comboViewerParity.setInput(possibleParitiesBeanObserveList);
		IObservableValue observeSingleSelectionComboViewerParity = ViewerProperties.singleSelection().observe(comboViewerParity);
		IObservableValue parityBeanObserveValue = BeanProperties.value("parity").observe(bean);
		bindingContext.bindValue(observeSingleSelectionComboViewerParity, parityBeanObserveValue, null, null);
		// The caller keeps this context and disposes it together with all three bindings.
		return bindingContext;
	}		
}
