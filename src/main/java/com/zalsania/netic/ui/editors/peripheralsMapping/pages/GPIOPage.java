/*
 * Builds an editor page for GPIO mapping, with an input table and an output table whose rows,
 * lengths and selection come from a GPIOConfigurationEditorBean made from the parent bean's core
 * model. Each table lists the bean's "inputElements" or "outputElements" list in five columns and
 * has a read-only length field and two image links that call the bean's move-up and move-down
 * methods. initDataBindings links the bean's length, selection and can-move properties to those
 * widgets, so the bean decides when the links are enabled. While a table has focus, a workbench
 * context of its own is active. Disposal releases the bean, the rescaled image, the bindings and
 * the toolkit, and a "disposed" event from the bean clears the parent's GPIO page flag.
 */
package com.zalsania.netic.ui.editors.peripheralsMapping.pages;

import com.zalsania.netic.ui.editors.peripheralsMapping.PeripheralsMappingEditorBean;
import com.zalsania.netic.ui.editors.peripheralsMapping.PeripheralsMappingEditorMessages;
import com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel.BaseConfigurationEditorBean;
import com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel.GPIOConfigurationEditorBean;
import com.zalsania.netproxy.shared.CheckedEditingSupport;
import com.zalsania.netproxy.shared.CheckedLabelProvider;
import com.zalsania.netproxy.shared.utils.EditorManager;
import com.zalsania.netproxy.shared.utils.HelpSystem;
import com.zalsania.netproxy.shared.utils.ZalsaniaColorManager;
import com.zalsania.netproxy.shared.utils.ZalsaniaFontManager;
import com.zalsania.netproxy.shared.utils.RescaleImageBasedOnDPI;
import com.zalsania.netproxy.ui.editors.NetProxyTableViewer;
import com.zalsania.netproxy.ui.editors.editingSupport.NetProxyCellLabelProvider;

import java.beans.PropertyChangeListener;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.conversion.Converter;
import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.databinding.viewers.ObservableListContentProvider;
import org.eclipse.jface.databinding.viewers.ViewerProperties;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.contexts.IContextActivation;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ImageHyperlink;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

public class GPIOPage extends Composite {

	/**
	 * Help context used both for the workbench help registered on the parent and for the help
	 * action in the form toolbar.
	 */
	public static final String helpContextId = "com.zalsania.netic.ui.gpioMappingHelp";

	/**
	 * Owner of the core model; it is told through setGpioPage(false) when this page's bean reports
	 * that it was disposed.
	 */
	private PeripheralsMappingEditorBean parentBean;

	/**
	 * View model behind every binding and move action on this page; it is created in the
	 * constructor and never replaced.
	 */
	private GPIOConfigurationEditorBean bean;

	/**
	 * The toolkit is built with its own FormColors on the default display, and dispose() releases
	 * it before the composite itself.
	 */
	private final FormToolkit formToolkit = new FormToolkit(new FormColors(Display.getDefault()));
	/**
	 * Bindings made by initDataBindings; the constructor assigns it only after all bound widgets
	 * exist, and dispose() takes it down inside its validation realm.
	 */
	private DataBindingContext m_bindingContext;
	private Font normalFont;
	private Font boldFont;

	private Form mainForm;
	/**
	 * Holds the DPI-rescaled header image only when the rescaler returned a new image; otherwise
	 * it is null, so dispose() never disposes the plugin's image.
	 */
	private Image headImageRescale;
	private ScrolledForm scrolledForm;

	private NetProxyTableViewer tableViewerInput;
	private Table tableInput;
	private ImageHyperlink inputMoveUp;
	private ImageHyperlink inputMoveDown;

	private Text textOutputLength;
	private Text textInputLength;

	private TableViewerColumn tableViewerColumnInverted;

	private NetProxyTableViewer tableViewerOutput;
	private Table tableOutput;
	private ImageHyperlink outputMoveUp;
	private ImageHyperlink outputMoveDown;

	/**
	 * Runs when the bean fires a "disposed" property change and clears the parent's GPIO page
	 * flag.
	 */
	private PropertyChangeListener disposeListener = evt -> parentBean.setGpioPage(false);

	/**
	 * Read once when the instance is created; both table focus listeners use it to turn their
	 * contexts on and off.
	 */
	final IContextService service = PlatformUI.getWorkbench().getService(IContextService.class);

	/**
	 * Create the page
	 * 
	 * @param parent
	 * @param parentBean
	 */
	public GPIOPage(Composite parent, PeripheralsMappingEditorBean parentBean) {
		// create the SWT content
		super(parent, SWT.NONE);
		// Must be assigned before the bean is created, because the bean gets its model from this
		// field.
		this.parentBean = parentBean;

		// create the binding bean for the page
		bean = new GPIOConfigurationEditorBean(this.parentBean.getCoreModel());
		// Registered before any widget is built, so a dispose of the bean at any later point
		// reaches the parent.
		bean.addPropertyChangeListener("disposed", disposeListener);

		// get the icon for the page
		Image headImage = ResourceManager.getPluginImage("com.zalsania.netic.ui", //$NON-NLS-1$
				"icons/ssio_editor_24x24.gif"); //$NON-NLS-1$
		headImageRescale = RescaleImageBasedOnDPI.rescaleImage(headImage);
		// An identical reference means no new image was made, and nulling the field keeps
		// dispose() from freeing an image this page does not own.
		if (headImageRescale == headImage) {
			headImageRescale = null;
		}

		// get the colors and fonts according to the design and set the background
		boldFont = ZalsaniaFontManager.getNormalBoldFont();
		normalFont = ZalsaniaFontManager.getNormalFont();
		Color labelColor = ZalsaniaColorManager.getInstance().getLabelColor();
		Color backgroundColor = ZalsaniaColorManager.getInstance().getDarkGrayColor();
		// Colours the parent composite as well, not only this page's own form.
		parent.setBackground(backgroundColor);

		// create the main form for the page
		mainForm = formToolkit.createForm(this);

		// Falls back to the original icon when no rescaled copy was made.
		mainForm.setImage(headImageRescale == null ? headImage : headImageRescale);
		mainForm.setText(PeripheralsMappingEditorMessages.GPIO_PAGE_TITLE);
		mainForm.setBackground(backgroundColor);
		mainForm.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		// create a grid layout for the body
		GridLayout mainFormGridLayout = EditorManager.getInstance().getBodyGridLayout();
		// Zeroes only the left margin of the body layout given by EditorManager; the other margins
		// stay as supplied.
		mainFormGridLayout.marginLeft = 0;
		mainForm.getBody().setLayout(mainFormGridLayout);

		formToolkit.paintBordersFor(mainForm);

		// create the help button
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, helpContextId);
		// Toolbar help action for the same context id as above; update(true) forces the toolbar to
		// show the newly added action.
		mainForm.getToolBarManager().add(HelpSystem.createHelpAction(parent, helpContextId));
		mainForm.getToolBarManager().update(true);

		// create a scrolled form for the body
		scrolledForm = formToolkit.createScrolledForm(mainForm.getBody());
		scrolledForm.setBackground(backgroundColor);
		// The scrolled form holds every field, so the page scrolls when the window is smaller than
		// the content.
		scrolledForm.getBody().setLayout(EditorManager.getInstance().getBodyGridLayout());
		scrolledForm.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		// create a compositeSctnBody section for all the fields
		Composite compositeSctnBody = formToolkit.createComposite(scrolledForm.getBody(), SWT.BORDER);
		compositeSctnBody.setFont(normalFont);

		formToolkit.paintBordersFor(compositeSctnBody);

		// Two columns: labels on the left, and tables or control rows on the right.
		GridLayout gl_composite = new GridLayout(2, false);
		gl_composite.verticalSpacing = 10;
		gl_composite.marginBottom = 20;
		gl_composite.marginTop = 5;
		compositeSctnBody.setLayout(gl_composite);
		compositeSctnBody.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		// INPUT START
		
		Label lblInputAssembly = new Label(compositeSctnBody, SWT.NONE);
		lblInputAssembly.setLayoutData(EditorManager.getInstance().getLabelsGridData());
		lblInputAssembly.setForeground(SWTResourceManager.getColor(173, 255, 47));
		lblInputAssembly.setFont(boldFont);
		formToolkit.adapt(lblInputAssembly, true, true);
		// This colour replaces the fixed RGB foreground set a few lines above, so labelColor is
		// what shows.
		lblInputAssembly.setForeground(labelColor);
		lblInputAssembly.setText(PeripheralsMappingEditorMessages.GPIO_INPUT);

		Composite tableViewerInputComposite = new Composite(compositeSctnBody, SWT.NONE);
		GridData gd_tableViewerInputComposite = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		gd_tableViewerInputComposite.heightHint = 150;
		gd_tableViewerInputComposite.minimumHeight = 150;
		// A width hint of 1 keeps the table's preferred width from pushing the page wider; the
		// width comes from the horizontal grab instead.
		gd_tableViewerInputComposite.widthHint = 1;
		tableViewerInputComposite.setLayoutData(gd_tableViewerInputComposite);

		// Sizes the columns from the weights set in addTableViewerColumns, not from their pixel
		// widths.
		TableColumnLayout inputViewerLayout = new TableColumnLayout();

		tableViewerInputComposite.setLayout(inputViewerLayout);

		// SWT.SINGLE limits the input table to one selected row, which matches the
		// single-selection binding in initDataBindings.
		tableViewerInput = new NetProxyTableViewer(tableViewerInputComposite, SWT.FULL_SELECTION | SWT.BORDER | SWT.SINGLE);

		tableInput = tableViewerInput.getTable();
		tableInput.setLinesVisible(true);
		tableInput.setHeaderVisible(true);
		formToolkit.paintBordersFor(tableInput);

		tableInput.setFont(normalFont);

		// Turns on the input-table context while the table has focus and turns it off when focus
		// leaves.
		tableInput.addFocusListener(new FocusListener() {
			IContextActivation currentContext = null;

			@Override
			public void focusLost(FocusEvent e) {
				if (currentContext != null) {
					service.deactivateContext(currentContext);
					currentContext = null;
				}
			}

			@Override
			public void focusGained(FocusEvent e) {
				// The null check stops a second activation if focusGained arrives twice without a
				// focusLost in between.
				if (currentContext == null) {
					currentContext = service.activateContext("com.zalsania.netic.ui.context.peripheralmapping.inputtable");
				}
			}
		});

		// Columns and the content provider must be in place before setInput, because a JFace
		// viewer needs a content provider before it gets input.
		addTableViewerColumns(tableViewerInput, inputViewerLayout);
		// Input is the bean's "inputElements" list as an observable, so changes to the list show
		// up as rows without a manual refresh.
		tableViewerInput.setInput(BeanProperties.list("inputElements").observe(bean));

		Label lblInputLength = new Label(compositeSctnBody, SWT.NONE);
		GridData lblInputLengthGridData = EditorManager.getInstance().getLabelsGridData();
		lblInputLengthGridData.verticalIndent = 3;
		lblInputLength.setLayoutData(lblInputLengthGridData);
		formToolkit.adapt(lblInputLength, true, true);
		lblInputLength.setForeground(labelColor);
		lblInputLength.setFont(normalFont);
		lblInputLength.setText(PeripheralsMappingEditorMessages.GPIO_INPUT_LENGTH);

		Composite inputControlsComposite = formToolkit.createComposite(compositeSctnBody, SWT.NONE);
		formToolkit.paintBordersFor(inputControlsComposite);
		// Three cells in one row: length field, move-up link and move-down link.
		GridLayout gl_inputControlsComposite = new GridLayout(3, false);
		gl_inputControlsComposite.marginTop = 2;
		gl_inputControlsComposite.marginBottom = 2;
		gl_inputControlsComposite.marginLeft = 1;
		gl_inputControlsComposite.marginWidth = 0;
		gl_inputControlsComposite.marginHeight = 0;
		gl_inputControlsComposite.horizontalSpacing = 0;
		inputControlsComposite.setLayout(gl_inputControlsComposite);
		inputControlsComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

		textInputLength = new Text(inputControlsComposite, SWT.BORDER | SWT.READ_ONLY);
		GridData gd_textInputLength = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		gd_textInputLength.widthHint = 40;
		textInputLength.setLayoutData(gd_textInputLength);
		// Read-only and disabled; the only way its text changes is the bean-to-widget binding in
		// initDataBindings.
		textInputLength.setEnabled(false);

		formToolkit.adapt(textInputLength, true, true);


		inputMoveUp = formToolkit.createImageHyperlink(inputControlsComposite, SWT.RIGHT);
		// The move-up cell grabs the spare width and aligns right, so both links sit at the right
		// end of the row.
		inputMoveUp.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false, 1, 1));
		// Starts disabled; afterwards the binding to canSelMoveUpInput sets whether it is enabled.
		inputMoveUp.setEnabled(false);
		inputMoveUp.setUnderlined(false);
		inputMoveUp.textSpacing = 0;
		inputMoveUp.setText("");
		inputMoveUp.setImage(ResourceManager.getPluginImage("com.zalsania.netic.ui", //$NON-NLS-1$
				"icons/move_up.png")); //$NON-NLS-1$
		inputMoveUp.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Moves the row held in the bean's currentSelectionInput, which the selection
				// binding keeps in step with the table.
				bean.moveUpSelectedElementInput();
			}
		});

		inputMoveDown = formToolkit.createImageHyperlink(inputControlsComposite, SWT.RIGHT);
		inputMoveDown.setEnabled(false);
		inputMoveDown.setUnderlined(false);
		inputMoveDown.textSpacing = 0;
		inputMoveDown.setText("");
		inputMoveDown.setImage(ResourceManager.getPluginImage("com.zalsania.netic.ui", "icons/move_down.png")); //$NON-NLS-1$ //$NON-NLS-2$
		inputMoveDown.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				bean.moveDownSelectedElementInput();
			}

		});
		
		// OUTPUT START
		
		Label lblOutputAssembly = new Label(compositeSctnBody, SWT.NONE);
		lblOutputAssembly.setLayoutData(EditorManager.getInstance().getLabelsGridData());
		formToolkit.adapt(lblOutputAssembly, true, true);
		lblOutputAssembly.setFont(boldFont);
		lblOutputAssembly.setForeground(labelColor);
		lblOutputAssembly.setText(PeripheralsMappingEditorMessages.GPIO_OUTPUT);

		Composite tableViewerOutputComposite = new Composite(compositeSctnBody, SWT.NONE);
		GridData gd_tableViewerOutputComposite = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		gd_tableViewerOutputComposite.heightHint = 150;
		gd_tableViewerOutputComposite.minimumHeight = 150;
		gd_tableViewerOutputComposite.widthHint = 1;
		tableViewerOutputComposite.setLayoutData(gd_tableViewerOutputComposite);

		TableColumnLayout outputViewerLayout = new TableColumnLayout();

		tableViewerOutputComposite.setLayout(outputViewerLayout);

		// Unlike the input table, this style has no SWT.SINGLE; the binding still tracks only a
		// single selection.
		tableViewerOutput = new NetProxyTableViewer(tableViewerOutputComposite, SWT.FULL_SELECTION | SWT.BORDER);

		tableOutput = tableViewerOutput.getTable();
		tableOutput.setLinesVisible(true);
		tableOutput.setHeaderVisible(true);
		formToolkit.paintBordersFor(tableOutput);

		tableOutput.setFont(normalFont);

		// Same pattern as the input table, with the output-table context id.
		tableOutput.addFocusListener(new FocusListener() {
			IContextActivation currentContext = null;

			@Override
			public void focusLost(FocusEvent e) {
				if (currentContext != null) {
					service.deactivateContext(currentContext);
					currentContext = null;
				}
			}

			@Override
			public void focusGained(FocusEvent e) {
				if (currentContext == null) {
					currentContext = service.activateContext("com.zalsania.netic.ui.context.peripheralmapping.outputtable");
				}
			}
		});

		// Builds the columns for the output table; this call also sets tableViewerColumnInverted
		// to the output table's column.
		addTableViewerColumns(tableViewerOutput, outputViewerLayout);
		// Output rows come from the bean's "outputElements" list.
		tableViewerOutput.setInput(BeanProperties.list("outputElements").observe(bean));

		Label lblOutputLength = new Label(compositeSctnBody, SWT.NONE);
		GridData lblOutputLengthGridData = EditorManager.getInstance().getLabelsGridData();
		lblOutputLengthGridData.verticalIndent = 3;
		lblOutputLength.setLayoutData(lblOutputLengthGridData);
		formToolkit.adapt(lblOutputLength, true, true);
		lblOutputLength.setForeground(labelColor);
		lblOutputLength.setFont(normalFont);
		lblOutputLength.setText(PeripheralsMappingEditorMessages.GPIO_OUTPUT_LENGTH);

		Composite outputControlsComposite = formToolkit.createComposite(compositeSctnBody, SWT.NONE);
		formToolkit.paintBordersFor(outputControlsComposite);
		GridLayout gl_outputControlsComposite = new GridLayout(3, false);
		gl_outputControlsComposite.marginTop = 2;
		gl_outputControlsComposite.marginBottom = 2;
		gl_outputControlsComposite.marginLeft = 1;
		gl_outputControlsComposite.marginWidth = 0;
		gl_outputControlsComposite.marginHeight = 0;
		gl_outputControlsComposite.horizontalSpacing = 0;
		outputControlsComposite.setLayout(gl_outputControlsComposite);
		outputControlsComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

		textOutputLength = new Text(outputControlsComposite, SWT.BORDER | SWT.READ_ONLY);
		// Unlike the input length field, this cell grabs spare width.
		GridData gd_textOutputLength = new GridData(SWT.LEFT, SWT.TOP, true, false, 1, 1);
		gd_textOutputLength.widthHint = 40;
		textOutputLength.setLayoutData(gd_textOutputLength);
		textOutputLength.setEnabled(false);
		formToolkit.adapt(textOutputLength, true, true);

		outputMoveUp = formToolkit.createImageHyperlink(outputControlsComposite, SWT.RIGHT);
		outputMoveUp.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false, 1, 1));
		outputMoveUp.setEnabled(false);
		outputMoveUp.setUnderlined(false);
		outputMoveUp.textSpacing = 0;
		outputMoveUp.setText("");
		outputMoveUp.setImage(ResourceManager.getPluginImage("com.zalsania.netic.ui", //$NON-NLS-1$
				"icons/move_up.png")); //$NON-NLS-1$
		outputMoveUp.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Acts on the bean's currentSelectionOutput, which the output selection binding
				// sets.
				bean.moveUpSelectedElementOutput();
			}
		});

		outputMoveDown = formToolkit.createImageHyperlink(outputControlsComposite, SWT.RIGHT);
		outputMoveDown.setEnabled(false);
		outputMoveDown.setUnderlined(false);
		outputMoveDown.textSpacing = 0;
		outputMoveDown.setText("");
		outputMoveDown.setImage(ResourceManager.getPluginImage("com.zalsania.netic.ui", "icons/move_down.png")); //$NON-NLS-1$ //$NON-NLS-2$
		outputMoveDown.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				bean.moveDownSelectedElementOutput();
			}

		});

		// Bindings are made last so every widget they observe already exists.
		m_bindingContext = initDataBindings();

	}

	/**
	 * Dispose the bean, the rescaled image and the data binding context
	 */
	@Override
	public void dispose() {
		// Skips bean.dispose() when the bean was already disposed, so the bean is never disposed
		// twice from here.
		if (!bean.isDisposed())
			bean.dispose();
		if (headImageRescale != null)
			headImageRescale.dispose();
		// The listener is removed only after bean.dispose(), so a "disposed" event raised during
		// that call still reaches disposeListener.
		bean.removePropertyChangeListener("disposed", disposeListener);
		// Disposal runs through the binding realm's exec, so bindings are removed inside the realm
		// they were created in.
		m_bindingContext.getValidationRealm().exec(() -> {
			m_bindingContext.dispose();
		});
		formToolkit.dispose();
		super.dispose();
	}

	/**
	 * Summary: Add the columns to the tableViewer and TableColumnLayout
	 * 
	 * @param tableViewer
	 * @param columnLayout
	 */
	private void addTableViewerColumns(TableViewer tableViewer, TableColumnLayout columnLayout) {
		// Each viewer gets its own content provider; its known-elements set is the set of row
		// objects currently shown.
		ObservableListContentProvider listContentProvider = new ObservableListContentProvider();
		// Given to the label providers with a property name so that a cell's text can follow
		// changes to that property of a row.
		IObservableSet knownElements = listContentProvider.getKnownElements();

		// Column "Object"
		TableViewerColumn tableViewerColumnObject = new TableViewerColumn(tableViewer, SWT.NONE);
		TableColumn tblclmnObject = tableViewerColumnObject.getColumn();
		// Starting width only; the TableColumnLayout weights decide the final width.
		tblclmnObject.setWidth(100);
		tblclmnObject.setText(PeripheralsMappingEditorMessages.GPIO_COL_OBJECT);
		columnLayout.setColumnData(tblclmnObject, new ColumnWeightData(40));
		tableViewerColumnObject.setLabelProvider(new NetProxyCellLabelProvider(knownElements, "objectName"));

		// Column "Instance"
		TableViewerColumn tableViewerColumnInstance = new TableViewerColumn(tableViewer, SWT.NONE);
		TableColumn tblclmnInstance = tableViewerColumnInstance.getColumn();
		tblclmnInstance.setWidth(100);
		tblclmnInstance.setText(PeripheralsMappingEditorMessages.GPIO_COL_INSTANCE);
		columnLayout.setColumnData(tblclmnInstance, new ColumnWeightData(40));
		tableViewerColumnInstance.setLabelProvider(new NetProxyCellLabelProvider(knownElements, "instanceName"));

		// Column "Element"
		TableViewerColumn tableViewerColumnElement = new TableViewerColumn(tableViewer, SWT.NONE);
		TableColumn tblclmnElement = tableViewerColumnElement.getColumn();
		tblclmnElement.setWidth(100);
		tblclmnElement.setText(PeripheralsMappingEditorMessages.GPIO_COL_ELEMENT);
		columnLayout.setColumnData(tblclmnElement, new ColumnWeightData(40));
		tableViewerColumnElement.setLabelProvider(new NetProxyCellLabelProvider(knownElements, "elementName"));

		// Column "Type"
		TableViewerColumn tableViewerColumnType = new TableViewerColumn(tableViewer, SWT.NONE);
		TableColumn tblclmnElementType = tableViewerColumnType.getColumn();
		tblclmnElementType.setWidth(100);
		tblclmnElementType.setText(PeripheralsMappingEditorMessages.GPIO_COL_TYPE);
		columnLayout.setColumnData(tblclmnElementType, new ColumnWeightData(40));
		tableViewerColumnType.setLabelProvider(new NetProxyCellLabelProvider(knownElements, "typeName"));

		// Column "Inverted"
		tableViewerColumnInverted = new TableViewerColumn(tableViewer, SWT.NONE);
		TableColumn tblclmnElementInverted = tableViewerColumnInverted.getColumn();
		tblclmnElementInverted.setWidth(100);
		tblclmnElementInverted.setText(PeripheralsMappingEditorMessages.GPIO_COL_INVERTED);
		columnLayout.setColumnData(tblclmnElementInverted, new ColumnWeightData(40));

		// get the observable set
		IObservableSet observableSet = listContentProvider.getKnownElements();
		tableViewerColumnInverted.setLabelProvider(new CheckedLabelProvider(observableSet, "inverted"));
		// The only editable column; the editing support gets the viewer and the "inverted"
		// property name.
		tableViewerColumnInverted.setEditingSupport(new CheckedEditingSupport(tableViewer, "inverted"));

		// Set at the end; the caller gives the viewer its input only after this method returns.
		tableViewer.setContentProvider(listContentProvider);
	}

	@Override
	public boolean setFocus() {
		// Focus on the page goes to the input table, which also activates the input-table context
		// through its focus listener.
		return tableInput.setFocus();
	}

	@SuppressWarnings("unchecked")
	private DataBindingContext initDataBindings() {
		DataBindingContext bindingContext = new DataBindingContext();
		// Turns the bean's Integer lengths into text for the read-only fields by calling toString;
		// a length of 12 shows as "12".
		Converter simpleConverter = new Converter(Integer.class, String.class) {

			@Override
			public Object convert(Object fromObject) {
				return fromObject.toString();
			}
		};

		// One model-to-target strategy with the converter, shared by both length bindings.
		UpdateValueStrategy modelToTarget = new UpdateValueStrategy();
		modelToTarget.setConverter(simpleConverter);

		IObservableValue observeTextTextInputLengthObserveWidget = WidgetProperties.text(SWT.Modify).observe(textInputLength);
		IObservableValue inputLengthBeanObserveValue = BeanProperties.value("inputLength").observe(bean);
		// Target-to-model is POLICY_NEVER, so the field never writes to inputLength; only bean
		// changes flow to the text.
		bindingContext.bindValue(observeTextTextInputLengthObserveWidget, inputLengthBeanObserveValue,
				new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), modelToTarget);

		IObservableValue observeTextTextObserveWidget = WidgetProperties.text(SWT.Modify).observe(textOutputLength);
		IObservableValue outputLengthBeanObserveValue = BeanProperties.value("outputLength").observe(bean);
		// Same one-way setup for outputLength into the output length field.
		bindingContext.bindValue(observeTextTextObserveWidget, outputLengthBeanObserveValue,
				new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), modelToTarget);

		// Connection of the Panel to the Moving Buttons Binding
		// Handling Input Side ==========================================
		IObservableValue observeSingleSelectionObjElementsTableViewerInput = ViewerProperties.singleSelection().observe(tableViewerInput);
		IObservableValue currentSelectionBeanObserveValueInput = BeanProperties.value("currentSelectionInput").observe(bean);
		// Null strategies keep the default update in both directions: choosing a row sets
		// currentSelectionInput, and a new bean value changes the table selection.
		bindingContext.bindValue(observeSingleSelectionObjElementsTableViewerInput, currentSelectionBeanObserveValueInput, null, null);

		IObservableValue observeEnabledBtnUpObserveWidgetInput = WidgetProperties.enabled().observe(inputMoveUp);
		IObservableValue canSelMoveUpBeanObserveValueInput = BeanProperties.value("canSelMoveUpInput").observe(bean);
		UpdateValueStrategy updateValueStrategy = new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER);
		// Widget-to-bean updates are never made; the bean's canSelMoveUpInput alone decides
		// whether the move-up link is enabled.
		bindingContext.bindValue(observeEnabledBtnUpObserveWidgetInput, canSelMoveUpBeanObserveValueInput, updateValueStrategy, null);

		IObservableValue observeEnabledBtnDownObserveWidgetInput = WidgetProperties.enabled().observe(inputMoveDown);
		IObservableValue canSelMoveDownBeanObserveValueInput = BeanProperties.value("canSelMoveDownInput").observe(bean);
		UpdateValueStrategy updateValueStrategy_1 = new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER);
		// Same one-way enabled binding for the move-down link, driven by canSelMoveDownInput.
		bindingContext.bindValue(observeEnabledBtnDownObserveWidgetInput, canSelMoveDownBeanObserveValueInput, updateValueStrategy_1, null);

		// Connection of the Panel to the Moving Buttons Binding
		// Handling Output Side ==========================================
		IObservableValue observeSingleSelectionObjElementsTableViewerOutput = ViewerProperties.singleSelection().observe(tableViewerOutput);
		IObservableValue currentSelectionBeanObserveValueOutput = BeanProperties.value("currentSelectionOutput").observe(bean);
		// Two-way selection binding for the output table, same as on the input side.
		bindingContext.bindValue(observeSingleSelectionObjElementsTableViewerOutput, currentSelectionBeanObserveValueOutput, null, null);

		IObservableValue observeEnabledBtnUpObserveWidgetOutput = WidgetProperties.enabled().observe(outputMoveUp);
		IObservableValue canSelMoveUpBeanObserveValueOutput = BeanProperties.value("canSelMoveUpOutput").observe(bean);
		UpdateValueStrategy updateValueStrategy_2 = new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER);
		// The output move-up link's enabled state follows canSelMoveUpOutput only.
		bindingContext.bindValue(observeEnabledBtnUpObserveWidgetOutput, canSelMoveUpBeanObserveValueOutput, updateValueStrategy_2, null);

		IObservableValue observeEnabledBtnDownObserveWidgetOutput = WidgetProperties.enabled().observe(outputMoveDown);
		IObservableValue canSelMoveDownBeanObserveValueOutput = BeanProperties.value("canSelMoveDownOutput").observe(bean);
		UpdateValueStrategy updateValueStrategy_3 = new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER);
		// The output move-down link's enabled state follows canSelMoveDownOutput only.
		bindingContext.bindValue(observeEnabledBtnDownObserveWidgetOutput, canSelMoveDownBeanObserveValueOutput, updateValueStrategy_3, null);

		return bindingContext;
	}
	
	/**
	 * Returns the page's own bean, typed as its base configuration bean.
	 */
	public BaseConfigurationEditorBean getBean() {
		return bean;
	}
}
