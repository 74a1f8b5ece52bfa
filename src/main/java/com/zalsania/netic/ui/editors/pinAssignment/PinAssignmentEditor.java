/*
 * Eclipse editor part that shows a PinAssignmentComponent for the IPinAssignment carried by a
 * PinAssignmentEditorInput. init stores the model, createPartControl builds the bean and the
 * component and attaches the listeners, and dispose detaches the editor from the bean and disposes
 * it. When the bean reports "disposed" the editor closes itself, and any other property change of
 * the bean or its custom configuration bean calls doSave(null). The editor never reports itself
 * dirty and does not allow Save As.
 */
package com.zalsania.netic.ui.editors.pinAssignment;

import com.zalsania.netic.core.model.IPinAssignment;
import com.zalsania.netic.core.model.IPinConfiguration;
import com.zalsania.netproxy.shared.DI.DIUtils;
import com.zalsania.netproxy.shared.utils.EditorHelper;
import com.zalsania.netproxy.shared.utils.ZalsaniaColorManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

public class PinAssignmentEditor extends EditorPart {

	public static String EDITOR_ID = "com.zalsania.netic.ui.editors.pinassignment";

	private PinAssignmentComponent pinAssignmentPage;
	protected IPinAssignment pinAssignment;
	protected PinAssignmentBean pinAssignmentBean;

	public PinAssignmentEditor() {
		/* perform dependency injection */
		ContextInjectionFactory.inject(this, DIUtils.getActiveContext());
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		// Any other input type is rejected, because the model is read from a
		// PinAssignmentEditorInput.
		if (input instanceof PinAssignmentEditorInput == false) {
			throw new PartInitException("input must be an instance of PinAssignmentEditorInput");
		}
		this.pinAssignment = ((PinAssignmentEditorInput) input).getPinAssignment();

		setSite(site);
		setInput(input);
		setPartName(input.getName());
		setTitleToolTip(input.getToolTipText());

	}

	private PropertyChangeListener disposeListener = evt -> {
		/* close editor when model has been disposed */
		EditorHelper.closeEditorInUI(this, false);
	};

	protected PropertyChangeListener propertyChangeListener;

	@Override
	public void dispose() {
		// pinAssignmentBean is null until createPartControl ran.
		if (pinAssignmentBean != null) {
			pinAssignmentBean.removePropertyChangeListener("disposed", disposeListener);
			// The bean may already have disposed itself after its model was disposed, so it is
			// disposed here only if still live.
			if (pinAssignmentBean.isDisposed() == false) {
				pinAssignmentBean.dispose();
			}
		}
		super.dispose();
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		// nothing to do here
	}

	@Override
	public void doSaveAs() {
		// not supported
	}

	@Override
	public boolean isDirty() {
		// view is never dirty.
		return false;
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	protected PropertyChangeListener getPropertyChangeListener() {
		// Cached so the same listener instance is registered on both the bean and its custom
		// configuration bean.
		if (propertyChangeListener == null) {

			propertyChangeListener = new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					doSave(null);
				}
			};
		}
		return propertyChangeListener;
	}

	protected PinAssignmentBean getPinAssignmentBean() {
		if (pinAssignmentBean == null) {
			pinAssignmentBean = new PinAssignmentBean(pinAssignment);

			// Registered when the bean is created, so the editor closes once the bean reports its
			// disposal.
			pinAssignmentBean.addPropertyChangeListener("disposed", disposeListener);

		}
		return pinAssignmentBean;
	}

	public void setActiveConfig(IPinConfiguration pinConfiguration) {
		// Requires createPartControl to have run, since the bean is created there; the model's
		// index for the configuration must lie in 0 to 3 or the bean's assertion fails.
		pinAssignmentBean.setActiveConfigIndex(pinAssignment.getConfigurationIndex(pinConfiguration));
	}

	@Override
	public void createPartControl(Composite parent) {

		final GridLayout gridLayoutParent = new GridLayout(1, false);
		gridLayoutParent.marginLeft = 5;
		gridLayoutParent.marginRight = 5;
		parent.setLayout(gridLayoutParent);

		Color backgroundColor = ZalsaniaColorManager.getInstance().getDarkGrayColor();
		parent.setBackground(backgroundColor);

		pinAssignmentBean = getPinAssignmentBean();
		// The component adds its own bean listener in its constructor, before the editor's
		// listener below.
		pinAssignmentPage = new PinAssignmentComponent(parent, SWT.NONE, pinAssignmentBean);
		pinAssignmentPage.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		pinAssignmentBean.addPropertyChangeListener(getPropertyChangeListener());

		// Changes inside the custom configuration also reach the same listener and call doSave.
		pinAssignmentBean.getCustomBean().addPropertyChangeListener(getPropertyChangeListener());
	}

	@Override
	public void setFocus() {
		// Requires createPartControl to have run, since the page is created there.
		pinAssignmentPage.setFocus();
	}

}
