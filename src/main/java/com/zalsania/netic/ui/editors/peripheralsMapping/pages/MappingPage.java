/*
 * Builds a form page with a filter text box, an auto-mapping checkbox, a labels button and a
 * five-column tree of mapping items whose root comes from the editor bean. The tree gets its rows
 * from an observable content provider over each item's "children" list, and every column label
 * provider observes item properties over that provider's known-elements set. Data bindings connect
 * the viewer filters, the filter text and the checkbox to bean properties. The peripheral column
 * gets a combo cell editor whose choices follow the bean's peripherals. Editing support needs the
 * binding context, so the bindings are created first.
 */
package com.zalsania.netic.ui.editors.peripheralsMapping.pages;

import com.zalsania.netic.ui.editors.peripheralsMapping.PeripheralsMappingEditorBean;
import com.zalsania.netic.ui.editors.peripheralsMapping.PeripheralsMappingEditorMessages;
import com.zalsania.netic.ui.editors.peripheralsMapping.labelDialog.PeripheralsMappingLabelDialog;
import com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel.ElementPeripheralTreeItem;
import com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel.ObjectPeripheralTreeItem;
import com.zalsania.netic.ui.editors.peripheralsMapping.pages.viewModel.PeripheralTreeItem;
import com.zalsania.netproxy.core.projects.INetProxyProjectManager;
import com.zalsania.netproxy.shared.DI.DIUtils;
import com.zalsania.netproxy.shared.utils.EditorManager;
import com.zalsania.netproxy.shared.utils.HelpSystem;
import com.zalsania.netproxy.shared.utils.ZalsaniaColorManager;
import com.zalsania.netproxy.shared.utils.ZalsaniaFontManager;
import com.zalsania.netproxy.shared.utils.RescaleImageBasedOnDPI;
import com.zalsania.netproxy.shared.visualstyle.CanvasButton;
import com.zalsania.netproxy.ui.editors.editingSupport.NetProxyCellLabelProvider;
import com.zalsania.netproxy.ui.editors.editingSupport.NetProxyComboBoxViewerCellEditor;
import com.zalsania.netproxy.ui.editors.editingSupport.NetProxySimpleObserValueEditingSupport;
import com.zalsania.netproxy.ui.utils.TreeViewerNetProxy;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.property.value.IValueProperty;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.services.IServiceConstants;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.databinding.viewers.ObservableListTreeContentProvider;
import org.eclipse.jface.databinding.viewers.ViewerProperties;
import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ComboBoxViewerCellEditor;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.wb.rcp.databinding.BeansListObservableFactory;
import org.eclipse.wb.rcp.databinding.TreeObservableLabelProvider;
import org.eclipse.wb.swt.ResourceManager;

public class MappingPage extends Composite {
	
	/**
	 * Help context Id used to show the correct help information
	 */
	public static final String helpContextId = "com.zalsania.netic.ui.mappingEditorHelp";
	
	/**
	 * Owns its own FormColors instance; both are released in dispose.
	 */
	private final FormToolkit formToolkit = new FormToolkit(new FormColors(Display.getDefault()));
	private PeripheralsMappingEditorBean bean;
	/**
	 * Created in the constructor and shared with the peripheral editing support; it must exist
	 * before initEditingSupport runs.
	 */
	private DataBindingContext m_bindingContext;
	private Font normalFont;
	private Font italicBoldFont;
	private Font buttonFont;
	private TreeViewerNetProxy treeViewer;
	private Text txtTypeFilterText;
	private Form mainForm;
	/**
	 * Non-null only when rescaling produced a new image, which this page then owns and must
	 * dispose.
	 */
	private Image headImageRescale;
	private TreeViewerColumn trvColumnPeripheral;
	private Button btnAutoMapping;
	private CanvasButton btnLabels;

	/**
	 * Set by the injection call in the constructor; editLabels reads the project library's object
	 * labels through it.
	 */
	@Inject @Optional
	private final INetProxyProjectManager projectMngr = null;
	
	/**
	 * Injected active shell, used as the parent of the labels dialog.
	 */
	@Inject @Optional @Named(IServiceConstants.ACTIVE_SHELL)
	private Shell shell;
	
	/**
	 * Create the composite.
	 * @param parent
	 */
	public MappingPage(Composite parent, PeripheralsMappingEditorBean bean) {
		super(parent, SWT.NONE);
		
		// Injection runs first, so projectMngr and shell come from the context found for this
		// class's bundle before any widget that uses them exists.
		ContextInjectionFactory.inject(this, DIUtils.getEclipseContextFromBundleContext(this.getClass()));
		
		this.bean = bean;
		
		//load the icon not the default for the page
		Image headImage = ResourceManager.getPluginImage("com.zalsania.netic.ui", "icons/ssio_editor_24x24.gif");
		//rescale the image based on the current DPI value
		this.headImageRescale = RescaleImageBasedOnDPI.rescaleImage(headImage);
		// If rescaling returned the same instance, the field is cleared so that dispose never
		// disposes the image owned by ResourceManager.
		if (this.headImageRescale == headImage)
			this.headImageRescale = null;
		
		Color backgroundColor = ZalsaniaColorManager.getInstance().getDarkGrayColor();
		parent.setBackground(backgroundColor);
		
		normalFont = ZalsaniaFontManager.getNormalFont();
		italicBoldFont = ZalsaniaFontManager.getNormalBoldItalicFont();
		buttonFont = ZalsaniaFontManager.getButtonFont();		
		
		this.mainForm = formToolkit.createForm(this);
		// Shows the rescaled image when there is one, otherwise the original.
		mainForm.setImage(this.headImageRescale == null ? headImage : this.headImageRescale);
		mainForm.setText(PeripheralsMappingEditorMessages.MAPPING_PAGE_TITLE);
		mainForm.setBackground(backgroundColor);
		
		// Starts from the editor's common body layout and removes only its left margin.
		GridLayout gridLayout = EditorManager.getInstance().getBodyGridLayout();
		gridLayout.marginLeft = 0;
		mainForm.getBody().setLayout(gridLayout);
		
		mainForm.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		formToolkit.paintBordersFor(mainForm);
		
		//connect the Form with the proper help context help
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, helpContextId);
		mainForm.getToolBarManager().add(HelpSystem.createHelpAction(parent, helpContextId));
		mainForm.getToolBarManager().update(true);

		Composite toolsComposite = formToolkit.createComposite(this.mainForm.getBody(), SWT.NONE);
		toolsComposite.setBackground(backgroundColor);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
		gridData.widthHint = 1; //a trick to make the composite as small as possible
		toolsComposite.setLayoutData(gridData);
		// Three columns in one row: filter text, auto-mapping checkbox, labels button.
		GridLayout gl_toolsComposite = new GridLayout(3, false);
		gl_toolsComposite.verticalSpacing = 0;
		gl_toolsComposite.marginWidth = 0;
		gl_toolsComposite.marginHeight = 0;
		toolsComposite.setLayout(gl_toolsComposite);

		txtTypeFilterText = new Text(toolsComposite, SWT.BORDER);
		txtTypeFilterText.setFont(normalFont);
		txtTypeFilterText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		txtTypeFilterText.setMessage(PeripheralsMappingEditorMessages.TXT_FILTER);
		
		this.btnAutoMapping = formToolkit.createButton(toolsComposite, PeripheralsMappingEditorMessages.AUTO_MAPPING, SWT.CHECK);
		btnAutoMapping.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		btnAutoMapping.setFont(normalFont);
		btnAutoMapping.setBackground(backgroundColor);
		// A refresh re-runs the peripheral column's icon predicate and relabels the tree, because
		// both the icon predicate and the edit predicate read the checkbox state.
		btnAutoMapping.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				treeViewer.refresh();
			}
		});
		
		this.btnLabels = new CanvasButton(toolsComposite, SWT.DOUBLE_BUFFERED);
		btnLabels.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1));
		btnLabels.setFont(buttonFont);
		btnLabels.setText(PeripheralsMappingEditorMessages.BTN_EDIT_LABELS);
		GridLayout gl_btnLabels = new GridLayout(1, false);
		gl_btnLabels.marginHeight = 0;
		gl_btnLabels.marginWidth = 0;
		gl_btnLabels.horizontalSpacing = 0;
		btnLabels.setLayout(gl_btnLabels);
		btnLabels.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				editLabels();
			}
		});

		Composite treeComposite = new Composite(mainForm.getBody(), SWT.NONE);
		gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		// The tree asks for about 125 pixels of height and otherwise fills the remaining body
		// space.
		gridData.heightHint = 125;
		gridData.minimumHeight = SWT.DEFAULT;
		gridData.widthHint = 1; //a trick to make the composite as small as possible
		treeComposite.setLayoutData(gridData);
		TreeColumnLayout tcl_treeComposite = new TreeColumnLayout();
		treeComposite.setLayout(tcl_treeComposite);
		this.treeViewer = new TreeViewerNetProxy(treeComposite, SWT.BORDER | SWT.FULL_SELECTION);
		// Hash lookup lets the viewer find the tree items for bean elements by their hash, which
		// speeds up refreshes of single elements.
		this.treeViewer.setUseHashlookup(true);
		Tree tree = treeViewer.getTree();
		tree.setFont(normalFont);
		tree.setLinesVisible(true);
		tree.setHeaderVisible(true);
		formToolkit.paintBordersFor(tree);
		
		treeViewer.getControl().addListener(SWT.MeasureItem, new Listener() {
			@Override
			public void handleEvent(Event event) {
			}
		});

		// The factory observes each PeripheralTreeItem's "children" bean list, so added or removed
		// children show up in the tree without a manual refresh.
		BeansListObservableFactory treeObservableFactory = new BeansListObservableFactory(PeripheralTreeItem.class, "children");
		ObservableListTreeContentProvider treeContentProvider = new ObservableListTreeContentProvider(treeObservableFactory, null);
		// The known-elements set grows and shrinks as the content provider delivers rows; label
		// providers built over it track property changes only for rows that exist.
		IObservableSet observableSet = treeContentProvider.getKnownElements();
		
		// The first column is a narrow, fixed-width column that holds the expand toggles; the
		// viewer-level label provider below serves it.
		TreeViewerColumn trvColumnExpanders = new TreeViewerColumn(treeViewer, SWT.NONE);
		TreeColumn trclmnExpanders = trvColumnExpanders.getColumn();
		trclmnExpanders.setResizable(false);
		tcl_treeComposite.setColumnData(trclmnExpanders, new ColumnWeightData(30, TreeViewerNetProxy.MINIMUM_WIDTH, false));
		treeViewer.setLabelProvider(new TreeObservableLabelProvider(observableSet, PeripheralTreeItem.class, null, null));
		
		TreeViewerColumn trvColumnObject = new TreeViewerColumn(treeViewer, SWT.NONE);
		TreeColumn trclmnObject = trvColumnObject.getColumn();
		tcl_treeComposite.setColumnData(trclmnObject, new ColumnWeightData(140, 20, true));
		trclmnObject.setText(PeripheralsMappingEditorMessages.CLM_TITLE_OBJECT);
		// Object rows are shown in bold italic and the rest in the normal font; no edit icon,
		// since this column is not editable.
		FontValueLabelProvider objectLabelProvider = new FontValueLabelProvider(
				observableSet, "name", o -> o instanceof ObjectPeripheralTreeItem, null, italicBoldFont);
		objectLabelProvider.setUseEditableImage(false);
		trvColumnObject.setLabelProvider(objectLabelProvider);

		TreeViewerColumn trvColumnName = new TreeViewerColumn(treeViewer, SWT.NONE);
		TreeColumn trclmnName = trvColumnName.getColumn();
		tcl_treeComposite.setColumnData(trclmnName, new ColumnWeightData(60, 20, true));
		trclmnName.setText(PeripheralsMappingEditorMessages.CLM_TITLE_ELEMENT_NAME);
		trvColumnName.setLabelProvider(new NetProxyCellLabelProvider(observableSet, "elementNameLabel"));

		TreeViewerColumn trvColumnTypeLength = new TreeViewerColumn(treeViewer, SWT.NONE);
		TreeColumn trclmnElTypeLength = trvColumnTypeLength.getColumn();
		tcl_treeComposite.setColumnData(trclmnElTypeLength, new ColumnWeightData(60, 20, true));
		trclmnElTypeLength.setText(PeripheralsMappingEditorMessages.CLM_TITLE_ELEMENT_TYPE);
		trvColumnTypeLength.setLabelProvider(new NetProxyCellLabelProvider(observableSet, "elementTypeLabel"));

		this.trvColumnPeripheral = new TreeViewerColumn(treeViewer, SWT.NONE);
		TreeColumn trclmnPeripheral = trvColumnPeripheral.getColumn();
		trclmnPeripheral.setResizable(false);
		tcl_treeComposite.setColumnData(trclmnPeripheral, new ColumnWeightData(140, 20, false));
		trclmnPeripheral.setText(PeripheralsMappingEditorMessages.CLM_TITLE_PERIPHERAL);
		// Observes each row's "peripheral" and "autoMapError" properties.
		PeripheralsCellLabelProvider peripheralLabelProvider = new PeripheralsCellLabelProvider(observableSet, "peripheral", "autoMapError");
		// The edit icon appears only on element rows while auto mapping is off; this must match
		// the edit predicate in initEditingSupport.
		peripheralLabelProvider.setEditImagePredicate(o -> o instanceof ElementPeripheralTreeItem && !this.btnAutoMapping.getSelection());
		trvColumnPeripheral.setLabelProvider(peripheralLabelProvider);
		
		// The content provider must be set before the input, so that setInput builds the rows from
		// the root's children.
		treeViewer.setContentProvider(treeContentProvider);
		treeViewer.setInput(this.bean.getRootItem());
		
		// Enables per-cell tooltips from the column label providers; NO_RECREATE keeps the tooltip
		// window open while the cursor moves within the same cell.
		ColumnViewerToolTipSupport.enableFor(treeViewer, ToolTip.NO_RECREATE);
		
		// Bindings come before editing support because the editing support is built with this
		// context.
		m_bindingContext = initDataBindings();
		
		initEditingSupport();		

		// Auto mapping starts checked and locked, so both predicates give false: element rows show
		// no edit icon and their peripheral cells cannot be edited.
		btnAutoMapping.setEnabled(false);
		btnAutoMapping.setSelection(true);		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Widget#dispose()
	 */
	@Override
	public void dispose() {
		//dispose the tmp allocated resources
		if (this.headImageRescale != null)
			this.headImageRescale.dispose();
		// The bindings are disposed before super.dispose() tears down the widgets they observe.
		m_bindingContext.dispose();
		formToolkit.dispose();
		super.dispose();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Control#setFocus()
	 */
	@Override
	public boolean setFocus() {
		// Focus goes straight to the tree so keyboard navigation starts in the mapping rows.
		return this.treeViewer.getTree().setFocus();
	}

	/**
	 * method that handles the editing of the labels.
	 */
	private void editLabels() {
		// The dialog gets the project library's object labels, the bean's peripherals and the
		// three label arrays held by the bean.
		PeripheralsMappingLabelDialog dlg = new PeripheralsMappingLabelDialog(this.shell, this.projectMngr.getProject().getLibrary().getObjectsLabels(),
				this.bean.getPeripherals(), this.bean.getSsioLabels(), this.bean.getCanLabels(), this.bean.getGpioLabels());
		// The bean's labels change only when the dialog is closed with OK; a cancel leaves them as
		// they were.
		if (dlg.open() == Window.OK) {
			// Arrays.copyOf with String[].class gives the bean a new array whose runtime type is
			// String[], whatever array type the dialog returns.
			this.bean.setSsioLabels(Arrays.copyOf(dlg.getSsioLabels(), dlg.getSsioLabels().length, String[].class));
			this.bean.setCanLabels(Arrays.copyOf(dlg.getCanLabels(), dlg.getCanLabels().length, String[].class));
			this.bean.setGpioLabels(Arrays.copyOf(dlg.getGpioLabels(), dlg.getGpioLabels().length, String[].class));
		}
	}

	protected DataBindingContext initDataBindings() {
		DataBindingContext bindingContext = new DataBindingContext();
		// The viewer's filter set is bound both ways to the bean's "filters" set, so changing the
		// bean's filters changes which rows are shown.
		IObservableSet observeFiltersTreeViewer = ViewerProperties.filters().observe(treeViewer);
		IObservableSet filtersBeanObserveSet = BeanProperties.set("filters").observe(bean);
		bindingContext.bindSet(observeFiltersTreeViewer, filtersBeanObserveSet, null, null);
		// The filter text is copied to the bean's "filterText" on every keystroke, because the
		// observable listens for SWT.Modify.
		IObservableValue observeTextTxtTypeFilterTextObserveWidget = WidgetProperties.text(SWT.Modify).observe(txtTypeFilterText);
		IObservableValue filterTextBeanObserveValue = BeanProperties.value("filterText").observe(bean);
		bindingContext.bindValue(observeTextTxtTypeFilterTextObserveWidget, filterTextBeanObserveValue, null, null);
		// The checkbox selection and the bean's "auto" value follow each other.
		IObservableValue observeSelectionBtnAutoMappingObserveWidget = WidgetProperties.selection().observe(btnAutoMapping);
		IObservableValue autoBeanObserveValue = BeanProperties.value("auto").observe(bean);
		bindingContext.bindValue(observeSelectionBtnAutoMappingObserveWidget, autoBeanObserveValue, null, null);
		IObservableValue observeEnabledBtnLabelsObserveWidget = WidgetProperties.enabled().observe(btnLabels);
		// POLICY_NEVER stops target-to-model updates, so the labels button's enabled state only
		// follows "auto" and never writes back to it.
		bindingContext.bindValue(observeEnabledBtnLabelsObserveWidget, autoBeanObserveValue, 
				new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), null);
		return bindingContext;
	}
	
	private void initEditingSupport() {
		//Peripherals
		ComboBoxViewerCellEditor cellEditor = new NetProxyComboBoxViewerCellEditor(treeViewer.getTree(), SWT.READ_ONLY);
		cellEditor.setActivationStyle(ComboBoxViewerCellEditor.DROP_DOWN_ON_MOUSE_ACTIVATION | ComboBoxViewerCellEditor.DROP_DOWN_ON_KEY_ACTIVATION
				| ComboBoxViewerCellEditor.DROP_DOWN_ON_TRAVERSE_ACTIVATION);
		// The combo's input is an array or collection of peripherals, and each entry is shown by
		// its toString text.
		cellEditor.getViewer().setContentProvider(new ArrayContentProvider());
		cellEditor.getViewer().setLabelProvider(new LabelProvider());

		// The property path reads and writes the combo viewer's single selected element.
		IValueProperty cellEditorProperty = PojoProperties.value("viewer").value(ViewerProperties.singleSelection());
		// While editing, the combo selection is bound to the row's "peripheral" bean property
		// through the page's binding context.
		NetProxySimpleObserValueEditingSupport peripheralEditingSupport = new NetProxySimpleObserValueEditingSupport(treeViewer, m_bindingContext, cellEditor,
				cellEditorProperty, BeanProperties.value("peripheral"));
		// Only element rows can be edited, and only while auto mapping is unchecked.
		peripheralEditingSupport.setCanEditPredicate(o -> o instanceof ElementPeripheralTreeItem && !this.btnAutoMapping.getSelection());
		trvColumnPeripheral.setEditingSupport(peripheralEditingSupport);
		
        // The combo's input follows the bean's "peripherals" value, so the list of choices is
        // updated whenever that value changes.
        IObservableValue<?> observeInputComboBoxViewer = ViewerProperties.input().observe(cellEditor.getViewer());
        IObservableValue<?> observeInputBean = BeanProperties.value("peripherals").observe(bean);
        m_bindingContext.bindValue(observeInputComboBoxViewer, observeInputBean, null, null);
	}
}
