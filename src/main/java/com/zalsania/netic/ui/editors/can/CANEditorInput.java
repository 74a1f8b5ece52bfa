/*
 * Editor input that carries one CAN configuration and identifies the editor by that configuration
 * object. Only the owning project's name is persisted, and CANEditorInputFactory uses it to
 * rebuild the input. The name and tooltip are the fixed text "CAN Settings".
 */
package com.zalsania.netic.ui.editors.can;

import com.zalsania.netic.core.model.can.ICANConfiguration;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPersistableElement;

public class CANEditorInput implements IEditorInput, IPersistableElement {

	/**
	 * This memento key is shared with CANEditorInputFactory, which reads back the same entry.
	 */
	static String PROJECT_NAME_KEY = "com.zalsania.netic.ui.editors.can.CANEditorInput.projectNameKey";
	private ICANConfiguration config;
	
	
	public CANEditorInput (ICANConfiguration config)
	{
		this.config = config;
		
	}
	
	public ICANConfiguration getConfig()
	{
		return config;
	}
	
	
	@Override
	public Object getAdapter(Class adapter) {
		return null;
	}

	@Override
	public boolean exists() {
		return false;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	@Override
	public String getName() {
		return "CAN Settings";
	}

	@Override
	public IPersistableElement getPersistable() {
		// Returning this makes the workbench call saveState and getFactoryId on the input itself.
		return this;
	}

	
	@Override
	public String getToolTipText() {
		return getName();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof CANEditorInput)
		{
			// This is an identity comparison, not equals on the configuration; hashCode matches it.
			if (config == ((CANEditorInput)obj).config)
			{
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return config.hashCode();
	}

	@Override
	public void saveState(IMemento memento) {
		// Only the workspace project's name is stored, and the configuration itself is not
		// serialized.
		memento.putString(PROJECT_NAME_KEY, config.getProject().getWorkspaceProject().getName());

	}

	@Override
	public String getFactoryId() {
		
		// The workbench uses this id to find the factory that turns the memento back into an
		// input.
		return CANEditorInputFactory.class.getName();
	}

}
