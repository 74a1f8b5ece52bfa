/*
 * Eclipse editor part that shows and edits a project's CAN configuration through a node id text
 * field and a 29-bit frame checkbox. init takes the configuration from a CANEditorInput, wraps it
 * in a CANEditorBean and arranges for the editor to close when that bean reports "disposed".
 * createPartControl then builds the form, binds both widgets to the bean's properties with JFace
 * data binding, and listens for node id changes to show or hide an error marker on the text field.
 * Edits go straight into the configuration through the bean's setters, so there is nothing to save
 * and the editor never reports itself dirty. dispose removes the listeners, disposes the bean
 * unless that already happened, then releases the bindings and the toolkit.
 */
package com.zalsania.netic.ui.editors.can;

import com.zalsania.netic.core.projects.INetIcProject;
import com.zalsania.netic.ui.NetIcPlugin;
import com.zalsania.netproxy.shared.DI.DIUtils;
import com.zalsania.netproxy.shared.utils.EditorHelper;
import com.zalsania.netproxy.shared.utils.EditorManager;
import com.zalsania.netproxy.shared.utils.ZalsaniaColorManager;
import com.zalsania.netproxy.shared.utils.RescaleImageBasedOnDPI;

import java.beans.PropertyChangeListener;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

public class CANEditor extends EditorPart 
{

    private DataBindingContext m_bindingContext;

	/**
	 * Runs e4 injection against the active context as soon as the part is constructed, before the
	 * workbench calls init.
	 */
	public CANEditor() 
	{
		
		// inject platform data
		ContextInjectionFactory.inject(this, DIUtils.getActiveContext());

	}


	public static String EDITOR_ID = "com.zalsania.netic.ui.editors.can";
	private INetIcProject nicProject;
	private Form canForm;
	private CANEditorBean bean;
	private String errorImagePath = "/org/eclipse/jface/fieldassist/images/error_ovr.gif";
	private Button btnBitFrame;
	private ControlDecoration decorationNodeId;
	private FormToolkit formToolkit;
	protected PropertyChangeListener propertyChangeListener;
	
	/**
	 * Closes this editor when the bean fires "disposed", which the bean does after its
	 * configuration has been disposed.
	 */
	private PropertyChangeListener disposeListener = (evt -> {EditorHelper.closeEditorInUI(this, false);});
	@Override
	public void doSave(IProgressMonitor monitor) {
		
	}


	@Override
	public void doSaveAs() {
		
	}


	
	@Override
	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException {
		// Rejects every other input type with PartInitException, so the cast on the following line
		// cannot fail.
		if (!(input instanceof CANEditorInput))
			throw new PartInitException("input must be an instance of HostInterfaceEditorInput"); //$NON-NLS-1$
		
		nicProject = ((CANEditorInput)input).getConfig().getProject();
		
		// The bean is built here in init so that it already exists when createPartControl binds
		// widgets to it.
		bean = new CANEditorBean(nicProject.getCANConfiguration());
		bean.addPropertyChangeListener("disposed", disposeListener);
		
		setSite(site);
		setInput(input);
		setPartName(input.getName());
		setTitleToolTip(input.getToolTipText());
	}
	
	@Override
	public void dispose() {
		// Both listeners come off before the bean is disposed, so a "disposed" notification raised
		// during bean.dispose cannot call back into an editor that is already closing.
		bean.removePropertyChangeListener("disposed", disposeListener);
		bean.removePropertyChangeListener(CANEditorBean.PROPERTY_NODE_ID, propertyChangeListener);
	    // The bean may already be disposed, for example when the configuration was disposed first
	    // and that is what closed the editor.
	    if (!bean.isDisposed())
		{
			bean.dispose();
		}
		
		// formToolkit and the bindings are only created in createPartControl, so these calls assume
		// the part control was built.
		m_bindingContext.dispose();
		formToolkit.dispose();
		super.dispose();
	}
	
	@Override
	public boolean isDirty() {
		// Changes are written to the configuration as they are made, so the editor is never dirty
		// and doSave has nothing to do.
		return false;
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	
	private Text textNodeId;
	
	@Override
	public void createPartControl(Composite parent) 
	{
		final Color backgroundColor = ZalsaniaColorManager.getInstance().getDarkGrayColor();
		parent.setBackground(backgroundColor);
		parent.setLayout(EditorManager.getInstance().getParentGridLayout());
		Image headImage = ResourceManager.getPluginImage("com.zalsania.netic.ui",
				"icons/netic_host_interface_24x24.gif");
		headImage = RescaleImageBasedOnDPI.rescaleImage(headImage);
		// The toolkit belongs to this editor and is released in dispose.
		formToolkit = new FormToolkit(NetIcPlugin.getFormColors(Display.getDefault()));
		canForm = formToolkit.createForm(parent);
		formToolkit.paintBordersFor(canForm);
		canForm.setText(CANEditorMessages.CAN_SETTINGS);
		canForm.getBody().setLayout(EditorManager.getInstance().getBodyGridLayout());
		canForm.setImage(headImage);
	    canForm.getHead().setBackground(backgroundColor);
	    canForm.getBody().setBackground(backgroundColor);
		Composite canComposite = new Composite(canForm.getBody(), SWT.NONE);
		canComposite.setLayout(new FormLayout());
		
	
		Label lblNodeId = new Label(canComposite, SWT.NONE);
		FormData fd_lblNodeId = new FormData();
		fd_lblNodeId.left = new FormAttachment(0,0);
		// The label sits at the left edge, 4 pixels down, so that it lines up with the text field,
		// whose top is at 0.
		fd_lblNodeId.top = new FormAttachment(0,4);
		lblNodeId.setLayoutData(fd_lblNodeId);
		formToolkit.adapt(lblNodeId, true, true);
		lblNodeId.setText(CANEditorMessages.NODE_ID);
		lblNodeId.setBackground(backgroundColor);
		textNodeId = new Text(canComposite, SWT.BORDER);
		// The label's right edge stops 12 pixels short of the text field, which spans x = 60 to
		// 230 pixels.
		fd_lblNodeId.right = new FormAttachment(textNodeId,-12);
		FormData fd_textNodeId = new FormData();
		fd_textNodeId.right = new FormAttachment(0,230);
		fd_textNodeId.left = new FormAttachment(0,60);
		fd_textNodeId.top = new FormAttachment(0);
		textNodeId.setLayoutData(fd_textNodeId);
		formToolkit.adapt(textNodeId, true, true);
		
		// The error marker sits at the text field's top-left corner, is drawn on the field's
		// parent, and stays hidden until decorate finds an error.
		decorationNodeId = new ControlDecoration(textNodeId, SWT.TOP | SWT.LEFT,
				textNodeId.getParent());
		decorationNodeId.setImage(SWTResourceManager.getImage(CANEditor.class, errorImagePath));
		decorationNodeId.hide();
				
		btnBitFrame = new Button(canComposite, SWT.CHECK);
		FormData fd_btnBitFrame = new FormData();
		fd_btnBitFrame.left = new FormAttachment(textNodeId,6);
		// The checkbox starts 6 pixels to the right of the text field, and its top is 1 pixel
		// above the label's top.
		fd_btnBitFrame.top = new FormAttachment(lblNodeId, -1, SWT.TOP);
		btnBitFrame.setLayoutData(fd_btnBitFrame);
		formToolkit.adapt(btnBitFrame, true, true);
		btnBitFrame.setText(CANEditorMessages.BIT_FRAME);
		btnBitFrame.setBackground(backgroundColor);
		
		// Bindings come first, then the listener, then a single decorate call, so the marker
		// matches the node id that is already in the configuration.
		m_bindingContext = initDataBindings();
		// Only node id changes are watched, because the 29-bit flag plays no part in the error
		// message.
		propertyChangeListener = evt -> decorate();
		bean.addPropertyChangeListener(CANEditorBean.PROPERTY_NODE_ID, propertyChangeListener);
		decorate();
	    	
		
	
	}

	@Override
	public void setFocus() 
	{
		canForm.setFocus();
	}
	protected DataBindingContext initDataBindings() {
		DataBindingContext bindingContext = new DataBindingContext();
		IObservableValue observeSelectionBtnBitFrameObserveWidget = WidgetProperties.selection().observe(btnBitFrame);
		IObservableValue a29BitBeanObserveValue = BeanProperties.value(CANEditorBean.PROPERTY_29_BIT).observe(bean);
		// Null strategies give the default two-way update, so ticking the box calls set29Bit and a
		// change from the bean updates the box.
		bindingContext.bindValue(observeSelectionBtnBitFrameObserveWidget, a29BitBeanObserveValue, null, null);
		// Observing SWT.Modify pushes every keystroke into setNodeID, which fires PROPERTY_NODE_ID
		// and so re-runs decorate.
		IObservableValue observeTextTextNodeIdObserveWidget = WidgetProperties.text(SWT.Modify).observe(textNodeId);
		IObservableValue nodeIDBeanObserveValue = BeanProperties.value(CANEditorBean.PROPERTY_NODE_ID).observe(bean);
		bindingContext.bindValue(observeTextTextNodeIdObserveWidget, nodeIDBeanObserveValue, null, null);
		
		

		return bindingContext;
	}

	private void decorate()
	{

		// Validity is decided by the configuration itself: a null message means the node id is
		// acceptable and the marker is hidden.
		String errorMessage = bean.getConfig().getNodeIdErrorMessage();
		if (errorMessage == null)
		{
			decorationNodeId.hide();
			return;
		}
		decorationNodeId.setDescriptionText(errorMessage);
		decorationNodeId.show();
		
	}
}
