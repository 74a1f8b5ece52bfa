/*
 * Editor input wrapping one IPinAssignment. It serves as its own persistable element: saveState
 * stores the name of the model's workspace project under PROJECT_NAME_KEY, and getFactoryId names
 * PinAssignmentEditorInputFactory, which rebuilds an input from that name when the workbench
 * restores the editor. Name and tooltip are the same fixed text.
 */
package com.zalsania.netic.ui.editors.pinAssignment;

import com.zalsania.netic.core.model.IPinAssignment;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPersistableElement;

public class PinAssignmentEditorInput implements IEditorInput, IPersistableElement {

	static String PROJECT_NAME_KEY = "com.zalsania.netic.ui.editors.pinAssignment.PinAssignmentEditorInput.projectNameKey";

	protected IPinAssignment pinAssignment;

	public PinAssignmentEditorInput(IPinAssignment pinAssignment) {
		this.pinAssignment = pinAssignment;
	}

	public IPinAssignment getPinAssignment() {
		return pinAssignment;
	}

	@Override
	public Object getAdapter(@SuppressWarnings("rawtypes") Class clazz) {
		// nothing to do here.
		return null;
	}

	@Override
	public boolean exists() {
		// Returning false keeps the workbench from listing this input among recently opened items.
		return false;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	@Override
	public String getName() {
		return "Pin Assignment";
	}

	@Override
	public IPersistableElement getPersistable() {
		return this;
	}

	@Override
	public String getToolTipText() {
		return getName();
	}

	/**
	 * Identity comparison so the workbench reuses the open editor for the same assignment;
	 * hashCode matches it.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof PinAssignmentEditorInput) {
			if (pinAssignment == ((PinAssignmentEditorInput) obj).getPinAssignment()) {
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes the wrapped model, so equal inputs, which share the identical model, get equal
		// hashes.
		return pinAssignment.hashCode();
	}
	
	@Override
	public void saveState(IMemento memento) {
		// Only the project name is stored; the factory resolves it back to the current project's
		// pin assignment.
		memento.putString(PROJECT_NAME_KEY, pinAssignment.getProject().getWorkspaceProject().getName());
	}

	@Override
	public String getFactoryId() {
		return PinAssignmentEditorInputFactory.class.getName();
	}

}
