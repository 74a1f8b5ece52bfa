/*
 * Editor input that wraps a UART configuration; two inputs are equal only when they hold the very
 * same configuration object. It persists itself by saving the workspace project name, and
 * UARTEditorInputFactory, named by getFactoryId, reads that name to rebuild the input.
 */
package com.zalsania.netic.ui.editors.uart;

import com.zalsania.netic.core.model.uart.IUARTConfiguration;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPersistableElement;

public class UARTEditorInput implements IEditorInput, IPersistableElement {

	static String PROJECT_NAME_KEY = "com.zalsania.netic.ui.editors.can.UARDEditorInput.projectNameKey";
	
	private IUARTConfiguration	config;

	public UARTEditorInput(IUARTConfiguration config){
		
		this.config = config;
	}

	public IUARTConfiguration getConfig() {
		
		return this.config;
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

		return "UART Settings";
	}

	@Override
	public IPersistableElement getPersistable() {
		
		return this;
	}

	@Override
	public String getToolTipText() {
		return this.getName();
	}
	
	@Override
	public boolean equals(Object obj) {
		
		if(obj instanceof UARTEditorInput){
			if(this.config == ((UARTEditorInput)obj).config)
				return true;
			else
				return false;
		}else
			return false;
	}

	@Override
	public int hashCode() {
		// This agrees with equals, because equal inputs share one config object and therefore one
		// hash code.
		return config.hashCode();
	}

	@Override
	public void saveState(IMemento memento) {
		
		// Only the project name is stored here; on restore, the factory looks the configuration up
		// again from that name.
		memento.putString(PROJECT_NAME_KEY, config.getProject().getWorkspaceProject().getName());
	}

	@Override
	public String getFactoryId() {
		
		return UARTEditorInputFactory.class.getName();
	}
}
