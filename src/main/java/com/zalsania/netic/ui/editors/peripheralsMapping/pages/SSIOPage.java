/*
 * Builds the editor page for the SSIO mapping: a form with an input table and an output table,
 * each followed by a read-only length field and two move links. Both tables, both length fields
 * and the enabled state of the four links are bound to one SSIOConfigurationEditorBean, which the
 * page creates from the parent bean's core model and owns. Clicking a link only delegates to the
 * bean; the bindings then carry the results back into the widgets. Focusing a table activates a
 * table-specific workbench context until focus leaves. Disposal tears down, in order, the bean,
 * the rescaled image, the listener, the bindings and the toolkit.
 */
package com.zalsania.netic.ui.editors.peripheralsMapping.pages;

import com.zalsania.netic.ui.editors.peripheralsMapping.PeripheralsMappingEditorBean;
import com.zalsania.netic.ui.editors.peripheralsMapping.PeripheralsMappingEditorMessages;
import com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel.SSIOConfigurationEditorBean;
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

/**
 * The composite fills itself with a single form, and every control is created in the constructor;
 * the fields only keep references needed later for bindings, focus and disposal.
 */
public class SSIOPage extends Composite
{
	/** Context help name. */
	public final static String helpContextId = "com.zalsania.netic.ui.ssioMappingHelp";

	/**
	 * The toolkit creates the form, composites and hyperlinks, and is disposed together with the
	 * page.
	 */
	private final FormToolkit formToolkit = new FormToolkit(new FormColors(Display.getDefault()));

	/**
	 * This is set before the bean is created, because the bean is built from its core model;
	 * disposeListener also reports back to it.
	 */
	private PeripheralsMappingEditorBean parentBean;

	/**
	 * The bean is created by this page and disposed in dispose() unless it is already disposed by
	 * then.
	 */
	private SSIOConfigurationEditorBean bean;

	/**
	 * The binding context is assigned as the last step of the constructor, after every bound
	 * widget exists.
	 */
	private DataBindingContext m_bindingContext;

	/**
	 * When the bean fires a "disposed" property change, the parent bean is told the SSIO page is
	 * gone via setSsioPage(false).
	 */
	private PropertyChangeListener disposeListener = (evt) -> parentBean.setSsioPage(false);

	/**
	 * Both fonts come from ZalsaniaFontManager and are not disposed by this page.
	 */
	private Font normalFont, boldFont;

	/*
	 * Controls
	 */
	private Form mainForm;

	/**
	 * The rescaled header image is non-null only when rescaling produced a separate image; in that
	 * case the page owns it and disposes it.
	 */
	private Image headImageRescale;

	private ScrolledForm scrolledForm;

	/**
	 * The two tables are the SWT tables behind the two viewers; the input one also receives the
	 * page focus.
	 */
	private Table tableInput;
	private Table tableOutput;
	/**
	 * The length text fields are display-only; they are filled by the bindings and never written
	 * back.
	 */
	private Text textOutputLength;
	private Text textInputLength;
	/**
	 * Each move link starts disabled, and its enabled state later follows the matching
	 * "canSelMove..." bean property.
	 */
	private ImageHyperlink inputMoveUp;
	private ImageHyperlink inputMoveDown;
	private NetProxyTableViewer tableViewerInput;
	private ImageHyperlink outputMoveUp;
	private ImageHyperlink outputMoveDown;
	private NetProxyTableViewer tableViewerOutput;

	/*
	 * Context service
	 */
	final IContextService service = PlatformUI.getWorkbench().getService(IContextService.class);

	/**
	 * Create the composite.
	 *
	 * @param parent
	 * @param parentBean
	 */
	public SSIOPage(Composite parent, PeripheralsMappingEditorBean parentBean)
	{
		// SWT.NULL is zero, so the composite is created with no style bits.
		super(parent, SWT.NULL);

		this.parentBean = parentBean;

		// The bean must exist before any listener, viewer input or binding refers to it below.
		this.bean = new SSIOConfigurationEditorBean(this.parentBean.getCoreModel());
		// The listener is registered here and removed again in dispose().
		this.bean.addPropertyChangeListener("disposed", disposeListener);

		Image headImage = ResourceManager.getPluginImage("com.zalsania.netic.ui", "icons/ssio_editor_24x24.gif");
		// If no rescaling is needed the same image object may come back, which is what the
		// identity check below detects.
		headImageRescale = RescaleImageBasedOnDPI.rescaleImage(headImage);

		// Make sure to dispose an image only once
		if (headImageRescale == headImage)
			headImageRescale = null;

		// Read the fonts
		boldFont = ZalsaniaFontManager.getNormalBoldFont();
		normalFont = ZalsaniaFontManager.getNormalFont();

		final Color labelColor = ZalsaniaColorManager.getInstance().getLabelColor();
		final Color backgroundColor = ZalsaniaColorManager.getInstance().getDarkGrayColor();
		// The parent also gets the dark background, so the page and its surroundings match.
		parent.setBackground(backgroundColor);

		/* ********************************************************************
		 * Main form
		 * ********************************************************************/
		mainForm = formToolkit.createForm(this);
		// The original image is used whenever no separate rescaled copy exists.
		mainForm.setImage(headImageRescale == null ? headImage : headImageRescale);
		mainForm.setText(PeripheralsMappingEditorMessages.SSIO_PAGE_TITLE);
		mainForm.setBackground(backgroundColor);
		mainForm.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		// Only the left margin of the shared body layout is changed for the main form; the
		// scrolled form below keeps the unmodified layout.
		GridLayout mainFormGridLayout = EditorManager.getInstance().getBodyGridLayout();
		mainFormGridLayout.marginLeft = 0;
		mainForm.getBody().setLayout(mainFormGridLayout);
		formToolkit.paintBordersFor(mainForm);

		// Add a help action and assign the ID to the mainForm help id
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, SSIOPage.helpContextId);

		mainForm.getToolBarManager().add(HelpSystem.createHelpAction(parent, SSIOPage.helpContextId));
		// Forcing an update makes the newly added help action appear in the form heading.
		mainForm.getToolBarManager().update(true);

		/* ********************************************************************
		 * Scrolled form
		 * ********************************************************************/
		scrolledForm = formToolkit.createScrolledForm(mainForm.getBody());
		scrolledForm.setBackground(backgroundColor);
		scrolledForm.getBody().setLayout(EditorManager.getInstance().getBodyGridLayout());
		scrolledForm.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		/*
		 * Composite to put in the body of the scrolled form
		 */
		Composite compositeSctnBody = formToolkit.createComposite(scrolledForm.getBody(), SWT.BORDER);
		compositeSctnBody.setFont(normalFont);
		formToolkit.paintBordersFor(compositeSctnBody);
		// With two columns each row pairs a label with a control: the input label with the input
		// table, the input-length label with its controls, and the same again for output.
		GridLayout gl_composite = new GridLayout(2, false);
		gl_composite.verticalSpacing = 10;
		gl_composite.marginBottom = 20;
		gl_composite.marginTop = 5;
		compositeSctnBody.setLayout(gl_composite);
		compositeSctnBody.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		/* ********************************************************************
		* Input assembly
		* ********************************************************************/

		/*
		 * Label: Input assembly
		 */
		final Label lblInputAssembly = new Label(compositeSctnBody, SWT.NONE);
		// getLabelsGridData is called separately for each label, and for the length labels the
		// returned object is modified, so each label gets its own layout data.
		lblInputAssembly.setLayoutData(EditorManager.getInstance().getLabelsGridData());
		lblInputAssembly.setForeground(SWTResourceManager.getColor(173, 255, 47));
		lblInputAssembly.setFont(boldFont);
		formToolkit.adapt(lblInputAssembly, true, true);
		lblInputAssembly.setForeground(labelColor);
		lblInputAssembly.setText(PeripheralsMappingEditorMessages.SSIO_INPUT);

		/*
		 * Table view for the input elements
		 */
		Composite tableViewerInputComposite = new Composite(compositeSctnBody, SWT.NONE);
		GridData gd_tableViewerInputComposite = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		gd_tableViewerInputComposite.heightHint = 150;
		gd_tableViewerInputComposite.minimumHeight = 150;
		// A width hint of 1 together with horizontal grab stops the table's preferred width from
		// widening the page; the column takes its width from the space available.
		gd_tableViewerInputComposite.widthHint = 1;

		tableViewerInputComposite.setLayoutData(gd_tableViewerInputComposite);
		// TableColumnLayout sizes the table columns from the weights set in addTableViewerColumns,
		// which is why the table is the only child of this composite.
		TableColumnLayout inputViewerLayout = new TableColumnLayout();
		tableViewerInputComposite.setLayout(inputViewerLayout);

		tableViewerInput = new NetProxyTableViewer(tableViewerInputComposite, SWT.BORDER | SWT.FULL_SELECTION);
		tableInput = tableViewerInput.getTable();
		tableInput.setLinesVisible(true);
		tableInput.setHeaderVisible(true);
		formToolkit.paintBordersFor(tableInput);
		tableInput.setFont(normalFont);

		/* Add focus listener. Activate SSIO with focused table, context*/
		tableInput.addFocusListener(new FocusListener()
		{
			// Each table's listener holds at most one activation; focusGained skips activating a
			// second time, and focusLost deactivates and clears it so the next focus can activate
			// again.
			IContextActivation currentContext = null;

			@Override
			public void focusLost(FocusEvent e)
			{
				if (currentContext != null)
				{
					service.deactivateContext(currentContext);
					currentContext = null;
				}
			}

			@Override
			public void focusGained(FocusEvent e)
			{
				if (currentContext == null)
				{
					currentContext = service.activateContext("com.zalsania.netic.ui.context.peripheralmapping.inputtable");
				}
			}
		});

		// Columns and the content provider are set up before setInput, since the viewer needs its
		// content provider before it is given input.
		addTableViewerColumns(tableViewerInput, inputViewerLayout);

		/*
		 * Connect table viewer and
		 * configuration model
		 */
		tableViewerInput.setInput(BeanProperties.list("inputElements").observe(bean));

		/* Table: Input assembly [Buttons, Input length] - Begin */

		/*
		 * Label - Input length:
		 */
		final Label lblInputLength = new Label(compositeSctnBody, SWT.NONE);
		GridData lblInputLengthGridData = EditorManager.getInstance().getLabelsGridData();
		// The length label is indented 3 pixels downward relative to the other labels.
		lblInputLengthGridData.verticalIndent = 3;
		lblInputLength.setLayoutData(lblInputLengthGridData);
		formToolkit.adapt(lblInputLength, true, true);
		lblInputLength.setForeground(labelColor);
		lblInputLength.setFont(normalFont);
		lblInputLength.setText(PeripheralsMappingEditorMessages.SSIO_INPUT_LENGTH);

		/*
		 * Composite to put text with value
		 * for input length, auto move and sort up and down buttons.
		 */
		Composite inputControlsComposite = formToolkit.createComposite(compositeSctnBody, SWT.NONE);
		formToolkit.paintBordersFor(inputControlsComposite);
		// Three columns hold the length field, the move-up link and the move-down link in one row.
		GridLayout gl_inputControlsComposite = new GridLayout(3, false);
		gl_inputControlsComposite.marginTop = 2;
		gl_inputControlsComposite.marginBottom = 2;
		gl_inputControlsComposite.marginLeft = 1;
		gl_inputControlsComposite.marginWidth = 0;
		gl_inputControlsComposite.marginHeight = 0;
		gl_inputControlsComposite.horizontalSpacing = 0;
		inputControlsComposite.setLayout(gl_inputControlsComposite);
		inputControlsComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

		/*
		 * Text for input length
		 */
		textInputLength = new Text(inputControlsComposite, SWT.BORDER | SWT.READ_ONLY);

		GridData gd_textInputLength = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		gd_textInputLength.widthHint = 40;
		textInputLength.setLayoutData(gd_textInputLength);
		// Read-only and disabled together make the field display-only; its value arrives through
		// the model-to-target binding.
		textInputLength.setEnabled(false);
		formToolkit.adapt(textInputLength, true, true);

		/*
		 * Auto-move up button for Sorting up
		 * in the Input assembly table
		 */
		inputMoveUp = formToolkit.createImageHyperlink(inputControlsComposite, SWT.RIGHT);
		// The move-up link grabs the spare width and aligns right, pushing both links to the right
		// end of the row; the move-down link uses default layout data.
		inputMoveUp.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false, 1, 1));
		inputMoveUp.setEnabled(false);
		inputMoveUp.setUnderlined(false);
		inputMoveUp.textSpacing = 0;
		inputMoveUp.setText("");
		inputMoveUp.setImage(ResourceManager.getPluginImage("com.zalsania.netic.ui", "icons/move_up.png"));
		inputMoveUp.addHyperlinkListener(new HyperlinkAdapter()
		{
			@Override
			public void linkActivated(HyperlinkEvent e)
			{
				// The link only delegates to the bean; any effect on the table reaches the UI
				// through the bindings.
				bean.moveUpSelectedElementInput();
			}
		});

		/*
		 * Auto-move down button for Sorting down
		 * in the Input assembly table
		 */
		inputMoveDown = formToolkit.createImageHyperlink(inputControlsComposite, SWT.RIGHT);
		inputMoveDown.setEnabled(false);
		inputMoveDown.setUnderlined(false);
		inputMoveDown.textSpacing = 0;
		inputMoveDown.setText("");
		inputMoveDown.setImage(ResourceManager.getPluginImage("com.zalsania.netic.ui", "icons/move_down.png"));
		inputMoveDown.addHyperlinkListener(new HyperlinkAdapter()
		{
			@Override
			public void linkActivated(HyperlinkEvent e)
			{
				bean.moveDownSelectedElementInput();
			}
		});

		/* Table: Input assembly [Buttons, Input length] - End */

		/* ********************************************************************
		* Output assembly
		* ********************************************************************/

		/*
		 * Label: Output assembly
		 */
		final Label lblOutputAssembly = new Label(compositeSctnBody, SWT.NONE);
		lblOutputAssembly.setLayoutData(EditorManager.getInstance().getLabelsGridData());
		formToolkit.adapt(lblOutputAssembly, true, true);
		lblOutputAssembly.setFont(boldFont);
		lblOutputAssembly.setForeground(labelColor);
		lblOutputAssembly.setText(PeripheralsMappingEditorMessages.SSIO_OUTPUT);

		/*
		 * Table view for the output elements
		 */
		Composite tableViewerOutputComposite = new Composite(compositeSctnBody, SWT.NONE);
		GridData gd_tableViewerOutputComposite = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		gd_tableViewerOutputComposite.heightHint = 150;
		gd_tableViewerOutputComposite.minimumHeight = 150;
		gd_tableViewerOutputComposite.widthHint = 1;

		tableViewerOutputComposite.setLayoutData(gd_tableViewerOutputComposite);
		TableColumnLayout outputViewerLayout = new TableColumnLayout();
		tableViewerOutputComposite.setLayout(outputViewerLayout);

		// The output table is built the same way as the input table, with its own column layout
		// and its own focus context.
		tableViewerOutput = new NetProxyTableViewer(tableViewerOutputComposite, SWT.BORDER | SWT.FULL_SELECTION);
		tableOutput = tableViewerOutput.getTable();
		tableOutput.setLinesVisible(true);
		tableOutput.setHeaderVisible(true);
		formToolkit.paintBordersFor(tableOutput);
		tableOutput.setFont(normalFont);

		/* Add focus listener. Activate SSIO with focused table, context */
		tableOutput.addFocusListener(new FocusListener()
		{
			IContextActivation currentContext = null;

			@Override
			public void focusLost(FocusEvent e)
			{
				if (currentContext != null)
				{
					service.deactivateContext(currentContext);
					currentContext = null;
				}
			}

			@Override
			public void focusGained(FocusEvent e)
			{
				if (currentContext == null)
				{
					// The output table activates its own context id, separate from the input
					// table's.
					currentContext = service.activateContext("com.zalsania.netic.ui.context.peripheralmapping.outputtable");
				}
			}
		});

		// As for input, columns and content provider come before setInput on the output viewer.
		addTableViewerColumns(tableViewerOutput, outputViewerLayout);

		/*
		 * Connect table viewer and
		 * configuration model
		 */
		tableViewerOutput.setInput(BeanProperties.list("outputElements").observe(bean));

		/* Table: Output assembly [Buttons, Output length] - Begin */

		/*
		 * Label: Output length
		 */
		final Label lblOutputLength = new Label(compositeSctnBody, SWT.NONE);
		GridData lblOutputLengthGridData = EditorManager.getInstance().getLabelsGridData();
		lblOutputLengthGridData.verticalIndent = 3;
		lblOutputLength.setLayoutData(lblOutputLengthGridData);
		formToolkit.adapt(lblOutputLength, true, true);
		lblOutputLength.setForeground(labelColor);
		lblOutputLength.setFont(normalFont);
		lblOutputLength.setText(PeripheralsMappingEditorMessages.SSIO_OUTPUT_LENGTH);

		/*
		 * Composite to put text with value
		 * for output length, auto move and sort up and down buttons.
		 */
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

		/*
		 * Text for output length
		 */
		textOutputLength = new Text(outputControlsComposite, SWT.BORDER | SWT.READ_ONLY);
		// The output length field gets the same 40-pixel width hint as the input one.
		GridData gd_textOutputLength = new GridData(SWT.LEFT, SWT.TOP, true, false, 1, 1);
		gd_textOutputLength.widthHint = 40;
		textOutputLength.setLayoutData(gd_textOutputLength);
		textOutputLength.setEnabled(false);
		formToolkit.adapt(textOutputLength, true, true);

		/*
		 * Auto-move up button for Sorting up
		 * in the Output assembly table
		 */
		outputMoveUp = formToolkit.createImageHyperlink(outputControlsComposite, SWT.RIGHT);
		outputMoveUp.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false, 1, 1));
		outputMoveUp.setEnabled(false);
		outputMoveUp.setUnderlined(false);
		outputMoveUp.textSpacing = 0;
		outputMoveUp.setText("");
		outputMoveUp.setImage(ResourceManager.getPluginImage("com.zalsania.netic.ui", "icons/move_up.png"));
		outputMoveUp.addHyperlinkListener(new HyperlinkAdapter()
		{
			@Override
			public void linkActivated(HyperlinkEvent e)
			{
				// Like the input links, the output links only call into the bean.
				bean.moveUpSelectedElementOutput();
			}
		});

		/*
		 * Auto-move down button for Sorting down
		 * in the Output assembly table
		 */
		outputMoveDown = formToolkit.createImageHyperlink(outputControlsComposite, SWT.RIGHT);
		outputMoveDown.setEnabled(false);
		outputMoveDown.setUnderlined(false);
		outputMoveDown.textSpacing = 0;
		outputMoveDown.setText("");
		outputMoveDown.setImage(ResourceManager.getPluginImage("com.zalsania.netic.ui", "icons/move_down.png"));
		outputMoveDown.addHyperlinkListener(new HyperlinkAdapter()
		{
			@Override
			public void linkActivated(HyperlinkEvent e)
			{
				bean.moveDownSelectedElementOutput();
			}
		});

		/* Table: Output assembly [Buttons, Output length] - End */

		m_bindingContext = initDataBindings();
	}

	@Override
	public void dispose()
	{
		// The guard lets the bean be disposed by other code first without being disposed twice
		// here.
		if (!bean.isDisposed())
			bean.dispose();

		// Only the separately created rescaled image is disposed; the original plugin image is not
		// disposed here.
		if (headImageRescale != null)
			headImageRescale.dispose();

		// The listener is removed only after bean.dispose(), so a "disposed" event fired during
		// that call still reaches the parent bean.
		bean.removePropertyChangeListener("disposed", disposeListener);

		// The binding context is disposed by running the dispose call through its validation
		// realm's exec.
		m_bindingContext.getValidationRealm().exec(() -> m_bindingContext.dispose());
		// The toolkit is disposed before super.dispose(), which disposes the page's child widgets
		// last.
		formToolkit.dispose();

		super.dispose();
	}

	/**
	 * Adds Object, Instance, Element and Type columns to the viewer and registers each column's
	 * weight in the given layout; it ends by installing an ObservableListContentProvider, so it is
	 * called once per viewer, before setInput.
	 */
	private void addTableViewerColumns(TableViewer tableViewer, TableColumnLayout columnLayout)
	{
		ObservableListContentProvider listContentProvider = new ObservableListContentProvider();
		// The content provider's set of known elements is shared by all four label providers, each
		// of which is given one bean property name to show.
		IObservableSet knownElements = listContentProvider.getKnownElements();

		/*
		 * Column: Object
		 */
		TableViewerColumn tableViewerColumnObject = new TableViewerColumn(tableViewer, SWT.NONE);
		TableColumn tblclmnObject = tableViewerColumnObject.getColumn();
		tblclmnObject.setWidth(100);
		tblclmnObject.setText(PeripheralsMappingEditorMessages.SSIO_COL_OBJECT);
		// Each of the four columns has weight 40, so each takes a quarter of the width, e.g. 100
		// pixels of a 400-pixel table; the setWidth of 100 is only a starting value.
		columnLayout.setColumnData(tblclmnObject, new ColumnWeightData(40));
		tableViewerColumnObject.setLabelProvider(new NetProxyCellLabelProvider(knownElements, "objectName"));

		/*
		 * Column: Instance
		 */
		TableViewerColumn tableViewerColumnInstance = new TableViewerColumn(tableViewer, SWT.NONE);
		TableColumn tblclmnInstance = tableViewerColumnInstance.getColumn();
		tblclmnInstance.setWidth(100);
		tblclmnInstance.setText(PeripheralsMappingEditorMessages.SSIO_COL_INSTANCE);
		columnLayout.setColumnData(tblclmnInstance, new ColumnWeightData(40));
		tableViewerColumnInstance.setLabelProvider(new NetProxyCellLabelProvider(knownElements, "instanceName"));

		/*
		 * Column: Element
		 */
		TableViewerColumn tableViewerColumnElement = new TableViewerColumn(tableViewer, SWT.NONE);
		TableColumn tblclmnElement = tableViewerColumnElement.getColumn();
		tblclmnElement.setWidth(100);
		tblclmnElement.setText(PeripheralsMappingEditorMessages.SSIO_COL_ELEMENT);
		columnLayout.setColumnData(tblclmnElement, new ColumnWeightData(40));
		tableViewerColumnElement.setLabelProvider(new NetProxyCellLabelProvider(knownElements, "elementName"));

		/*
		 * Column: Type
		 */
		TableViewerColumn tableViewerColumnType = new TableViewerColumn(tableViewer, SWT.NONE);
		TableColumn tblclmnElementType = tableViewerColumnType.getColumn();
		tblclmnElementType.setWidth(100);
		tblclmnElementType.setText(PeripheralsMappingEditorMessages.SSIO_COL_TYPE);
		columnLayout.setColumnData(tblclmnElementType, new ColumnWeightData(40));
		tableViewerColumnType.setLabelProvider(new NetProxyCellLabelProvider(knownElements, "typeName"));

		// The content provider is installed last, after every column has its label provider.
		tableViewer.setContentProvider(listContentProvider);
	}

	@Override
	public boolean setFocus()
	{
		// Page focus goes to the input table, which in turn activates the input table's context
		// through its focus listener.
		return tableInput.setFocus();
	}

	/**
	 * Creates the binding context: the two length values flow only from bean to text, both table
	 * selections are bound both ways, and the four link enabled states flow only from bean to
	 * widget.
	 */
	private DataBindingContext initDataBindings()
	{
		DataBindingContext bindingContext = new DataBindingContext();

		Converter simpleConverter = new Converter(Integer.class, String.class)
		{
			@Override
			public Object convert(Object fromObject)
			{
				// The integer is turned into text with toString, e.g. an input length of 12 is
				// shown as "12".
				return fromObject.toString();
			}
		};

		// One model-to-target strategy, with the converter above, is shared by both length
		// bindings.
		UpdateValueStrategy modelToTarget = new UpdateValueStrategy();
		modelToTarget.setConverter(simpleConverter);

		/* Input length */
		IObservableValue observeTextTextInputLengthObserveWidget = WidgetProperties.text(SWT.Modify).observe(textInputLength);
		IObservableValue inputLengthBeanObserveValue = BeanProperties.value("inputLength").observe(bean);
		// POLICY_NEVER on the target-to-model side means edits to the text never reach
		// "inputLength"; only bean changes update the field.
		bindingContext.bindValue(observeTextTextInputLengthObserveWidget, inputLengthBeanObserveValue,
				new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), modelToTarget);

		/* Output length */
		IObservableValue observeTextTextObserveWidget = WidgetProperties.text(SWT.Modify).observe(textOutputLength);
		IObservableValue outputLengthBeanObserveValue = BeanProperties.value("outputLength").observe(bean);
		bindingContext.bindValue(observeTextTextObserveWidget, outputLengthBeanObserveValue,
				new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), modelToTarget);

		/* Table viewer for :Input elements */
		IObservableValue observeSingleSelectionObjElementsTableViewerInput = ViewerProperties.singleSelection().observe(tableViewerInput);
		IObservableValue currentSelectionBeanObserveValueInput = BeanProperties.value("currentSelectionInput").observe(bean);
		// Passing null for both strategies uses the default strategies, so selecting a row sets
		// "currentSelectionInput" and a change of that property selects the row.
		bindingContext.bindValue(observeSingleSelectionObjElementsTableViewerInput, currentSelectionBeanObserveValueInput, null, null);

		/* Button - Move up of Input assembly table */
		IObservableValue observeEnabledBtnUpObserveWidgetInput = WidgetProperties.enabled().observe(inputMoveUp);
		IObservableValue canSelMoveUpBeanObserveValueInput = BeanProperties.value("canSelMoveUpInput").observe(bean);
		// The widget never writes its enabled state back; only "canSelMoveUpInput" drives it.
		bindingContext.bindValue(observeEnabledBtnUpObserveWidgetInput, canSelMoveUpBeanObserveValueInput,
				new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);

		/* Button - Move down of Input assembly table */
		IObservableValue observeEnabledBtnDownObserveWidgetInput = WidgetProperties.enabled().observe(inputMoveDown);
		IObservableValue canSelMoveDownBeanObserveValueInput = BeanProperties.value("canSelMoveDownInput").observe(bean);
		bindingContext.bindValue(observeEnabledBtnDownObserveWidgetInput, canSelMoveDownBeanObserveValueInput,
				new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);

		/* Table viewer for :Output elements */
		IObservableValue observeSingleSelectionObjElementsTableViewerOutput = ViewerProperties.singleSelection().observe(tableViewerOutput);
		IObservableValue currentSelectionBeanObserveValueOutput = BeanProperties.value("currentSelectionOutput").observe(bean);
		// The output table's selection is bound to "currentSelectionOutput" the same two-way way
		// as the input selection.
		bindingContext.bindValue(observeSingleSelectionObjElementsTableViewerOutput, currentSelectionBeanObserveValueOutput, null, null);

		/* Button - Move up of Output assembly table */
		IObservableValue observeEnabledBtnUpObserveWidgetOutput = WidgetProperties.enabled().observe(outputMoveUp);
		IObservableValue canSelMoveUpBeanObserveValueOutput = BeanProperties.value("canSelMoveUpOutput").observe(bean);
		// The output links follow "canSelMoveUpOutput" and "canSelMoveDownOutput" one way, exactly
		// as the input links do.
		bindingContext.bindValue(observeEnabledBtnUpObserveWidgetOutput, canSelMoveUpBeanObserveValueOutput,
				new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);

		/* Button - Move down of Output assembly table */
		IObservableValue observeEnabledBtnDownObserveWidgetOutput = WidgetProperties.enabled().observe(outputMoveDown);
		IObservableValue canSelMoveDownBeanObserveValueOutput = BeanProperties.value("canSelMoveDownOutput").observe(bean);
		bindingContext.bindValue(observeEnabledBtnDownObserveWidgetOutput, canSelMoveDownBeanObserveValueOutput,
				new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);

		return bindingContext;
	}

	/**
	 * Returns the bean created in the constructor, the same one this page disposes.
	 */
	public SSIOConfigurationEditorBean getBean()
	{
		return bean;
	}
}
